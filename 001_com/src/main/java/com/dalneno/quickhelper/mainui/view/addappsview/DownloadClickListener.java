/*
 * Handles a press on a row's download button according to the item's download state. With no task
 * yet it creates one from the item's URL, package name and app name, registers the row listener
 * and a notification listener, enqueues it and reports analytics. Failed or paused tasks resume, a
 * running one pauses, and a finished one launches the app or installs it. Except when a finished
 * app launches, the click ends with an immediate redraw of the row.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.download.DownloadCallback;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadNotification;
import com.dalneno.quickhelper.download.DownloadState;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;
import com.dalneno.quickhelper.util.TaskRunner;
import com.dalneno.quickhelper.util.ToastUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

final class DownloadClickListener implements View.OnClickListener
{
    final AppListAdapter adapter;
    final AppItem item;
    final ViewHolder holder;
    
    DownloadClickListener(final AppListAdapter adapter, final AppItem item, final ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View v) {
        DownloadTask task = this.item.downloadTask;
        if (task == null) {
            // The file is named packageName.apk, and InstallTask rebuilds the same path from the
            // save directory.
            task = new DownloadTask(this.item.downloadUrl,null, this.item.packageName + ".apk", this.item.appName, null);
            task.setIconUrl(this.item.iconUrl);
            this.item.downloadTask = task;
        }
        // A null state means the task was never enqueued; INITIALIZE takes the same path,
        // registering listeners and enqueueing again.
        if (task.getState() == null || task.getState() == DownloadState.INITIALIZE) {
            DownloadCallback listener = this.adapter.new DownloadListener(this.item, this.holder);
            // Same swap as in getView: the item's previous row listener is removed so only one
            // stays registered.
            DownloadManager.getInstance(this.adapter.context).removeListener(task, this.adapter.listeners.put(this.item, listener));
            DownloadManager.getInstance(this.adapter.context).addListener(task, listener);
            DownloadManager.getInstance(this.adapter.context).addListener(task, new DownloadNotification(this.adapter.context, task));
            DownloadManager.getInstance(this.adapter.context).enqueue(task);
            if (adapter.source == 1) {
                Analytics.onEvent(adapter.context, 28000101, "xz");
            } else if (adapter.source == 2) {
                Analytics.onEvent(adapter.context, 28000102, "xz");
            }
        }
        else if (task.getState() == DownloadState.FAILED || task.getState() == DownloadState.PAUSE) {
            DownloadManager.getInstance(this.adapter.context).resume(task);
        }
        else if (task.getState() == DownloadState.DOWNLOADING) {
            DownloadManager.getInstance(this.adapter.context).pause(task);
        }
        else if (task.getState() == DownloadState.FINISHED) {
            // Launch if already installed, otherwise install the downloaded apk in the background
            final Intent vIntent = VirtualCore.get().getLaunchIntent(this.item.packageName, 0);
            // A launch intent exists only when the package is already installed in the virtual
            // environment; launching returns before the redraw below.
            if (vIntent != null) {
                VActivityManager.get().startActivity(vIntent, 0);
                return;
            }
            ToastUtils.showToast(this.adapter.context, R.string.soft_download_finished_tips);
            // Installation runs on a background executor rather than on the click thread.
            TaskRunner.executeCached(new InstallTask(this));
        }
        // Draws the state as it stands now; changes made by the manager arrive later through the
        // listener.
        this.adapter.updateItemStatus(task, this.holder, true);
    }
}
