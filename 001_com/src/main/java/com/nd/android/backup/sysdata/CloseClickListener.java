/*
 * Finishes the main backup activity on click, without checking whether a backup is running.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	CloseClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
