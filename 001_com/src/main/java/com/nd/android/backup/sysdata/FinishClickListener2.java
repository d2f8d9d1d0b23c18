package com.nd.android.backup.sysdata;

import android.view.View;

/**
 * Closes the cloud backup screen unconditionally.
 */
final class FinishClickListener2 implements View.OnClickListener {

	final SysDataCloudBackupActivity activity;

	FinishClickListener2(
			SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
