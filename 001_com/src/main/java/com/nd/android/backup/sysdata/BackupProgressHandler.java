/*
 * Shows progress messages on SysDataBackupActivity using the bundle keys "message" and "title".
 * The activity's restoreMode flag decides whether the progress dialog or the stop button shows the
 * text.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

final class BackupProgressHandler extends Handler {
    final SysDataBackupActivity backupActivity;

    BackupProgressHandler(SysDataBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String message = msg.getData().getString("message");
        if (this.backupActivity.restoreMode) {
            String title = msg.getData().getString("title");
            if (!StorageUtils.isEmpty(message)) {
                this.backupActivity.progressDialog.setMessage(message);
            }
            if (!StorageUtils.isEmpty(title)) {
                this.backupActivity.progressDialog.setTitle(title);
            }
        } else {
            // A null message is appended as the text "null". For example, stopButtonText "Stop"
            // with message "40%" gives "Stop  40%".
            this.backupActivity.stopButton.setText(new StringBuilder(String.valueOf(this.backupActivity.stopButtonText)).append("  ").append(message).toString());
        }
    }
}
