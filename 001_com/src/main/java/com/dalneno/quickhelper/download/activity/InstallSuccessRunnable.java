/*
 * Posted through the activity's uiHandler by InstallRunnable after a successful install; it toasts
 * the task title followed by the install-success string, then dismisses that runnable's loading
 * dialog.
 */
package com.dalneno.quickhelper.download.activity;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.ToastUtils;

final class InstallSuccessRunnable implements Runnable {
    final InstallRunnable task;

    InstallSuccessRunnable(InstallRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // 应用安装
        ToastUtils.showToast(task.activity, task.download.getTitle() + task.activity.getString(
                R.string.soft_download_install_success));
        task.dialog.dismiss();
    }
}
