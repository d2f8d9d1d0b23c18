/*
 * Runs after the list loader posts. It closes any progress dialog, wraps activity.items in a new
 * SysDataBackupAdapter created with the flag true, sets it on the list and builds the footer.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

final class CloudListLoadedHandler extends Handler {
	final SysDataCloudBackupActivity activity;
	
	CloudListLoadedHandler(SysDataCloudBackupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		activity.adapter = new SysDataBackupAdapter(activity.items, activity, true);
		activity.listView.setAdapter(activity.adapter);
		SysDataCloudBackupActivity.initFooter(activity);
	}
}
