/*
 * Shows progress text from a message's data bundle. During a restore it updates the progress
 * dialog's message and title; otherwise it puts the message after the stop button's base label.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

final class BackupMessageHandler extends Handler {
	final SysDataBackupActivity activity;
	
	BackupMessageHandler(SysDataBackupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String message = msg.getData().getString("message");
		
		if (activity.restoreMode) {
			String title = msg.getData().getString("title");
			
			if (!StorageUtils.isEmpty(message)) {
				activity.progressDialog.setMessage(message);
			}
			
			if (!StorageUtils.isEmpty(title)) {					
				activity.progressDialog.setTitle(title);
			}
		} else {
			// The text is rebuilt from stopButtonText each time, so each update replaces the last
			// one instead of adding to it.
			activity.stopButton.setText(activity.stopButtonText + "  " + message);
		}
	}
}
