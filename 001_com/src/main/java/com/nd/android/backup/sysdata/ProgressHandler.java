/*
 * Updates the progressDialog of SysBackupMainActivity from a message's bundle. The "message" and
 * "title" strings are applied separately, and each is skipped when StorageUtils.isEmpty reports it
 * empty, so one message can change just one of them.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

final class ProgressHandler extends Handler {
    final SysBackupMainActivity activity;

    ProgressHandler(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String message = msg.getData().getString("message");
        String title = msg.getData().getString("title");
        if (!StorageUtils.isEmpty(message)) {
            this.activity.progressDialog.setMessage(message);
        }
        if (!StorageUtils.isEmpty(title)) {
            this.activity.progressDialog.setTitle(title);
        }
    }
}
