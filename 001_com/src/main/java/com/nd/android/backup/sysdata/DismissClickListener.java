/*
 * Dialog button that only dismisses the dialog; it keeps the activity reference but never reads
 * it.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final SysDataCloudBackupActivity activity;

	DismissClickListener(SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
