/*
 * Shows progress text taken from a message's Bundle. During restore or once upload has started, a
 * non-empty message and title go to the progress dialog. Before that, the message is appended to
 * the stop button label after two spaces.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

final class CloudTextHandler extends Handler {
	final SysDataCloudBackupActivity activity;

	CloudTextHandler(final SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String message = msg.getData().getString("message");
		if (activity.restoreMode || activity.uploadStarted) {
			String title = msg.getData().getString("title");
			if (!StorageUtils.isEmpty(message)) {
				activity.progressDialog.setMessage(message);
			}
			if (!StorageUtils.isEmpty(title)) {
				activity.progressDialog.setTitle(title);
			}
		} else {
			activity.stopButton.setText(activity.stopButtonText + "  "
					+ message);
		}
	}
}
