/*
 * Posted by AppListAdapter.updateItemStatus to redraw one row's button from its task on the
 * handler thread. After setting the text it calls notifyDataSetChanged, so the list also rebinds
 * visible rows through getView.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;

final class RefreshItemTask implements Runnable
{
    final AppListAdapter adapter;
    final DownloadTask download;
    final ViewHolder holder;
    
    RefreshItemTask(final AppListAdapter adapter, final DownloadTask download, final ViewHolder holder) {
        this.adapter = adapter;
        this.download = download;
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        this.adapter.updateDownloadText(this.download, this.holder);
        this.adapter.notifyDataSetChanged();
    }
}
