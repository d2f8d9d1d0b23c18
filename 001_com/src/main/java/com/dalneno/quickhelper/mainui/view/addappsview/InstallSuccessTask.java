/*
 * Runs on the adapter's handler after a completed download installs, showing a toast made of the
 * app name followed by the install-success string from the adapter's context.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.ToastUtils;

final class InstallSuccessTask implements Runnable
{
    final AppListAdapter.DownloadListener listener;
    
    InstallSuccessTask(final AppListAdapter.DownloadListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        ToastUtils.showToast(this.listener.adapter.context, this.listener.item.appName + this.listener.adapter.context.getString(R.string.soft_download_install_success));
    }
}
