package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.backup.sysdata.util.BackupFiles;
import com.nd.res.R;

/**
 * Finishes a cloud restore. The backup directory is cleaned in both branches.
 */
final class CloudRestoreDoneHandler extends Handler {
	final SysDataCloudBackupActivity activity;
	
	CloudRestoreDoneHandler(SysDataCloudBackupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		// If the busy flag is still set at this point, the backup views are hidden and the storage
		// error view is shown.
		if (BackupState.busy.get()) {
			activity.findViewById(R.id.backup).setVisibility(View.GONE);
			activity.findViewById(R.id.tip).setVisibility(View.GONE);
			activity.findViewById(R.id.sd_error).setVisibility(View.VISIBLE);
			
			BackupFiles.cleanupDir(activity.backupDir);
		} else {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.progress).setVisibility(View.GONE);
			BackupFiles.cleanupDir(activity.backupDir);
			Toast.makeText(activity, activity.getString(R.string.toast_restore_complete), 
					Toast.LENGTH_SHORT).show();
		}
		
		// Both flags are reset last so that a new backup or restore can start.
		activity.completed = false;
		BackupState.busy.set(false);
	}
}
