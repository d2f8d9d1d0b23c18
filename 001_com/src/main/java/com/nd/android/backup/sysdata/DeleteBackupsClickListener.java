/*
 * Delete button on the main backup screen: with nothing checked it shows a toast, otherwise it
 * passes control to the activity's confirmDelete.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

final class DeleteBackupsClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	DeleteBackupsClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.adapter.checkedPositions.size() <= 0) {
			Toast.makeText(
					this.activity,
					this.activity
							.getString(R.string.myhone_backup_select_nonething),
					Toast.LENGTH_SHORT).show();
		} else {
			this.activity.confirmDelete();
		}
	}
}
