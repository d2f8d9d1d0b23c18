/*
 * Installs a finished download in the background when a completed item is tapped but not yet
 * installed, then reports analytics by source and broadcasts the package name. The apk path is the
 * save directory joined directly to packageName.apk, the name DownloadClickListener gave the task.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Intent;

import com.dalneno.quickhelper.analytics.Analytics;
import com.lody.virtual.client.core.VirtualCore;

final class InstallTask implements Runnable {
    final DownloadClickListener parent;

    InstallTask(final DownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (!VirtualCore.get().installApp(this.parent.item.downloadTask.getSaveDir() + this.parent.item.packageName + ".apk", 8)) {
            // On install failure nothing further runs: no analytics and no broadcast.
            return;
        }
        if (this.parent.adapter.source == 1) {
            Analytics.onEvent(this.parent.adapter.context, 28000101, "az");
        } else if (this.parent.adapter.source == 2) {
            Analytics.onEvent(this.parent.adapter.context, 28000102, "az");
        }
        Intent i = new Intent("no_install_app_install_broadcast");
        i.putExtra("packageName", this.parent.item.packageName);
        this.parent.adapter.context.sendBroadcast(i);
    }
}
