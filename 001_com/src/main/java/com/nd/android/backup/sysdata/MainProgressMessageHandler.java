/*
 * Copies the "message" and "title" values from each message's data into the activity's progress
 * dialog, which must already exist. A value that StorageUtils.isEmpty accepts leaves that part of
 * the dialog unchanged.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

final class MainProgressMessageHandler extends Handler {
	final SysBackupMainActivity activity;

	MainProgressMessageHandler(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String statusStr = msg.getData().getString("message");
		String titleStr = msg.getData().getString("title");
		if (!StorageUtils.isEmpty(statusStr)) {
			activity.progressDialog.setMessage(statusStr);
		}
		if (!StorageUtils.isEmpty(titleStr))
			activity.progressDialog.setTitle(titleStr);
	}
}
