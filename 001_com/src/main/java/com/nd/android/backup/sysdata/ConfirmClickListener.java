/*
 * Dialog button that starts the restore through the activity's static startRestore.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final SysDataCloudBackupActivity activity;

	ConfirmClickListener(
			final SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SysDataCloudBackupActivity.startRestore(activity);
	}
}
