/*
 * Handles the footer's action tab. With nothing checked it only shows a toast, and in restore mode
 * it asks for confirmation first. Otherwise it swaps the footer for the progress layout, starts
 * the backup and records result code 20, which the return, complete and back handlers later pass
 * to setResult.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.sysdata.backup.R;


final class BackupClickListener implements View.OnClickListener {
		final SysDataBackupActivity activity;

		BackupClickListener(SysDataBackupActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			if (activity.adapter.checkedPositions.size() <= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.myhone_backup_select_nonething),
						Toast.LENGTH_SHORT).show();
			} else {
				if (activity.restoreMode) {
					SysDataBackupActivity.showRestoreConfirmDialog(activity);

				} else {
					LinearLayout linearLayout = (LinearLayout) activity
							.findViewById(R.id.main_download_layout);
					linearLayout.setVisibility(View.VISIBLE);
					activity.footerView.setVisibility(View.GONE);
					SysDataBackupActivity.startBackup(activity);
					activity.resultCode = 20;
				}
			}
		}
	}
