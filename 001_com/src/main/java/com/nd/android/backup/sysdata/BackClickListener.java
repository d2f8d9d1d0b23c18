/*
 * Back button for the cloud backup screen: while BackupConfig.running is set it only shows a toast
 * and stays, otherwise it finishes the activity.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

final class BackClickListener implements View.OnClickListener {

	final SysDataCloudBackupActivity activity;

	BackClickListener(SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (BackupConfig.running.get()) {
			Toast.makeText(activity,
					activity.getString(R.string.myhone_backup_exit1),
					Toast.LENGTH_SHORT).show();
		} else {
			activity.finish();
		}
	}
}
