/*
 * A download callback for a recommended app: on completion or failure it removes its own task from
 * the DownloadManager got with the owning install task's Context. It keeps the task reference
 * because neither callback receives one.
 */
package com.dalneno.quickhelper.mainui.recommend;

import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.download.DownloadCallback.DownloadCallbackAdapter;

final class RecommendDownloadListener extends DownloadCallbackAdapter {

	final RecommendInstallTask owner;
	final DownloadTask task;
	
	RecommendDownloadListener(RecommendInstallTask owner, DownloadTask task){
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void onComplete(String filePath) {
		DownloadManager.getInstance(owner.context).removeTask(task);
	}

	@Override
	public final void onFailed() {
		DownloadManager.getInstance(owner.context).removeTask(task);
	}
}
