/*
 * Runnable posted after a successful install. It reaches the activity through the download
 * listener and shows a toast of the app's name followed by the install-success string.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.ToastUtils;

final class InstallToastTask implements Runnable {
    final InstallDownloadListener installListener;

    InstallToastTask(InstallDownloadListener installListener) {
        this.installListener = installListener;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.installListener.activity, this.installListener.activity.appDetail.name + this.installListener.activity.getString(R.string.soft_download_install_success));
    }
}
