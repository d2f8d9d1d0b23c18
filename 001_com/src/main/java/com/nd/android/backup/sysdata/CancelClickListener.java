/*
 * Handles the footer's return tab: while the shared running flag is set it refuses with a toast,
 * otherwise it finishes, returning resultCode (RESULT_CANCELED unless a backup was started).
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

 final class CancelClickListener implements View.OnClickListener{
		final SysDataBackupActivity activity;

		CancelClickListener(SysDataBackupActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			if(BackupConfig.running.get()){
				Toast.makeText(activity, activity.getString(R.string.myhone_backup_exit1), Toast.LENGTH_SHORT).show();
			}else{
				activity.setResult(activity.resultCode);
				activity.finish();
			}
		}
	}
