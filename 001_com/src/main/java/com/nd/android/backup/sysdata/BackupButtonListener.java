/*
 * Handles the action button click. With nothing checked it shows a toast. In restore mode it asks
 * for confirmation; otherwise it swaps the footer for the progress layout, starts the backup and
 * sets the activity's result code to 20.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

final class BackupButtonListener implements View.OnClickListener {
	final SysDataBackupActivity activity;

	BackupButtonListener(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		// An empty checked set stops here, before any dialog or backup starts.
		if(activity.adapter.checkedPositions.size() <= 0) {
			Toast.makeText(activity, activity.getString(com.nd.sysdata.backup.R.string.myhone_backup_select_nonething), Toast.LENGTH_SHORT).show();
		} else {
			if(activity.restoreMode) {
				SysDataBackupActivity.showRestoreConfirmDialog(activity);
			} else {
				((LinearLayout) activity.findViewById(com.nd.sysdata.backup.R.id.main_download_layout)).setVisibility(View.VISIBLE);
				activity.footerView.setVisibility(View.GONE);
	
				SysDataBackupActivity.startBackup(activity);
				
				activity.resultCode = 20;
			}
		}
	}
}
