/*
 * Follows the self-update download. When it completes, the APK at the given path goes to the
 * package installer. When it fails, a "can't connect" message is posted to the main thread.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadCallback;

import java.io.File;

/**
 * Follows the self-update download: the finished APK is handed to the installer; a failed download
 * shows a toast.
 */
final class DownloadProgressListener extends DownloadCallback.DownloadCallbackAdapter {
    final DownloadTask task;

    DownloadProgressListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type lets the system's installer take the file.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        task.context.startActivity(intent);
    }

    @Override
    public void onFailed() {
        // Download callbacks run on the download thread, so the message is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new MessageTask(task.context, R.string.soft_update_cant_connect));
    }
}
