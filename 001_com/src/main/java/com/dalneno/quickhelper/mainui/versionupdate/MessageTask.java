/*
 * Shows a toast for a string resource id when run; UpdateChecker.postErrorMessage posts it to a
 * Handler so the toast appears on that handler's thread.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import android.content.Context;

import com.dalneno.quickhelper.util.ToastUtils;

final class MessageTask implements Runnable {
    final Context context;
    final int messageRes;

    MessageTask(Context context, int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(context, messageRes);
    }
}
