/*
 * Leaves the backup screen with the activity's stored result code. While a backup is running, it
 * only shows a toast and the screen stays open.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

final class ExitBackupClickListener implements View.OnClickListener {
	final SysDataBackupActivity activity;

	ExitBackupClickListener(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (BackupConfig.running.get())
			Toast.makeText(activity,
					activity.getString(R.string.myhone_backup_exit1), Toast.LENGTH_SHORT)
					.show();
		else {
			activity.setResult(activity.resultCode);
			activity.finish();
		}
	}
}
