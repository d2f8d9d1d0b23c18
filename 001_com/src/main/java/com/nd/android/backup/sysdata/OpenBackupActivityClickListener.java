/*
 * Opens the backup screen with request code 10, so its result comes back to the main activity's
 * onActivityResult carrying that code.
 */
package com.nd.android.backup.sysdata;

import android.content.Intent;
import android.view.View;

final class OpenBackupActivityClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	OpenBackupActivityClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity,
				SysDataBackupActivity.class), 10);
	}
}
