/*
 * Shows progress text on the cloud screen. While restoring, or once an upload has started, the
 * text goes to the progress dialog; otherwise it follows the stop button label.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

final class CloudBackupHandler extends Handler {
	final SysDataCloudBackupActivity activity;
	
	CloudBackupHandler(SysDataCloudBackupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String message = msg.getData().getString("message");
		
		if (activity.restoreMode || activity.uploadStarted) {
			String title = msg.getData().getString("title");
			
			// An empty or absent field leaves the dialog's current message or title unchanged.
			if (!StorageUtils.isEmpty(message)) {
				activity.progressDialog.setMessage(message);
			}
			
			if (!StorageUtils.isEmpty(title)) {					
				activity.progressDialog.setTitle(title);
			}
		} else {
			activity.stopButton.setText(activity.stopButtonText + "  " + message);
		}
	}
}
