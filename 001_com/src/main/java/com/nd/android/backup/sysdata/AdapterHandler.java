/*
 * On a message, closes the activity's progress dialog if it is showing, builds a new
 * SysDataBackupAdapter with time text over the activity's items, sets it on the list, then sets up
 * the footer.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

final class AdapterHandler extends Handler {
	final SysDataCloudBackupActivity activity;

	AdapterHandler(SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.activity.progressDialog != null) {
			if (this.activity.progressDialog.isShowing()) {
				this.activity.progressDialog.dismiss();
			}
		}
		this.activity.adapter = new SysDataBackupAdapter(
				this.activity.items, this.activity, true);
		this.activity.listView.setAdapter(this.activity.adapter);
		SysDataCloudBackupActivity.initFooter(this.activity);
	}
}
