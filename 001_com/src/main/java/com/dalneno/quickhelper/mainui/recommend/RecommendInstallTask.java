/*
 * A background job that fetches the APK of one recommended app. Only when no file named after the
 * package exists in the download directory does it queue a download with autoInstall set,
 * attaching a RecommendDownloadListener that drops the task from the manager when it ends.
 */
package com.dalneno.quickhelper.mainui.recommend;

import android.content.Context;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.core.StoragePaths;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.net.AppIconHelper;

import java.io.File;

final class RecommendInstallTask implements Runnable{

	final RecommendAppConfig.RecommendApp app;
	final Context context;
	
	RecommendInstallTask(RecommendAppConfig.RecommendApp app, Context context){
		this.app = app;
		this.context = context;
	}
	
	@Override
	public final void run() {
		File downloadFile = new File(StoragePaths.DOWNLOAD_DIR + app.packageName + ".apk");
		// An existing file counts as already fetched, so neither a new download nor the analytics
		// event happens.
		if (!downloadFile.exists()) {
			String downloadUrl = AppIconHelper.getDownloadUrl(context, app.packageName, 23);
			DownloadTask downloadTask = new DownloadTask(
					downloadUrl, 
					null, 
					app.packageName + ".apk", 
					app.packageName, 
					null);
			downloadTask.autoInstall = true;
			DownloadManager.getInstance(context).enqueue(downloadTask, new RecommendDownloadListener(this, downloadTask));
			Analytics.onEvent(context, 28100103, "xz");
		}
	}
}
