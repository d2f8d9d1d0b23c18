/*
 * Starts a download of the update APK into StoragePaths.DOWNLOAD_DIR under the given file name,
 * titled with the app name. It wraps the download package's task class, named in full because this
 * class shares its simple name, and attaches a system notification and a DownloadProgressListener
 * holding this object before enqueuing it with the shared DownloadManager.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import android.content.Context;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.core.StoragePaths;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadNotification;

public final class DownloadTask implements Runnable {
    final String url;
    final String fileName;
    final Context context;

    public DownloadTask(String url, String fileName, Context context) {
        this.url = url;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public final void run() {
        com.dalneno.quickhelper.download.DownloadTask downLoadTask = new com.dalneno.quickhelper.download.DownloadTask(url, StoragePaths.DOWNLOAD_DIR, fileName, context.getString(R.string.app_name), null);
        // The icon is read from the app's own assets rather than fetched over the network.
        downLoadTask.setIconUrl("file:///android_asset/download.png");
        DownloadManager.getInstance(context).addListener(downLoadTask, new DownloadNotification(context, downLoadTask));
        DownloadManager.getInstance(context).addListener(downLoadTask, new DownloadProgressListener(this));
        DownloadManager.getInstance(context).enqueue(downLoadTask);
    }
}
