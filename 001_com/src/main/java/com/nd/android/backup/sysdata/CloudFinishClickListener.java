/*
 * Finishes the cloud backup activity on click, without the running check that the back and exit
 * listeners make.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class CloudFinishClickListener implements View.OnClickListener {

	final SysDataCloudBackupActivity activity;

	CloudFinishClickListener(
			SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
