/*
 * Shows progress text sent by a worker on the backup screen. In restore mode it updates the
 * progress dialog; otherwise it appends the status to the stop button's label.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

final class BackupProgressMessageHandler extends Handler {
	final SysDataBackupActivity activity;

	BackupProgressMessageHandler(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String statusStr = msg.getData().getString("message");
		// A label "Stop" with status "3/10" becomes "Stop  3/10". The base label is read each
		// time, so earlier statuses never pile up.
		if (activity.restoreMode) {
			String titleStr = msg.getData().getString("title");
			if (!StorageUtils.isEmpty(statusStr)) {
				activity.progressDialog.setMessage(statusStr);
			}
			if (!StorageUtils.isEmpty(titleStr))
				activity.progressDialog.setTitle(titleStr);
		} else {
			activity.stopButton.setText(new StringBuilder(
					String.valueOf(activity.stopButtonText)).append("  ")
					.append(statusStr).toString());
		}
	}
}
