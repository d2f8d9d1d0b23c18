/*
 * Dialog button listener that only closes the dialog, whichever button was pressed, and leaves the
 * activity's state untouched.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class MainCancelDialogListener implements DialogInterface.OnClickListener {
	final SysBackupMainActivity activity;

	MainCancelDialogListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
