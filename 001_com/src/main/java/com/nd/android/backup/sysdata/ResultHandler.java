/*
 * Reacts to messages from backup or restore work. It first closes any open progress dialog, then
 * picks a branch by msg.what. Code -1000 clears BackupConfig.running and brings back the footer.
 * Code 100 starts the backup task. Any other code finishes a restore or backup run and clears the
 * running flag at the end.
 */
package com.nd.android.backup.sysdata;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backup.sysdata.util.FileUtils;

final class ResultHandler extends Handler {
	final SysDataBackupActivity activity;

	ResultHandler(SysDataBackupActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Every message ends whatever progress dialog was showing, whichever branch follows.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Resets the shared running flag and puts the footer back in place of the progress layout
		// before the toast.
		if(msg.what == -1000) {
			BackupConfig.running.set(false);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(com.nd.sysdata.backup.R.id.main_download_layout).setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(com.nd.sysdata.backup.R.string.myhone_backup_home_no_exist), Toast.LENGTH_SHORT).show();
		} else if(msg.what == 100) {
			// Only starts the task; the running flag is left untouched.
			activity.startBackupTask();
		} else {
			if(activity.restoreMode) { 
				String restorePath = BackupConfig.backupDir + "restore/";
				
				// With position 3 checked, a restore broadcast carries restorePath + "91home/" and
				// timeoutTask is queued 10000 ms later; otherwise the restore folder is deleted at
				// once.
				if(activity.adapter.checkedPositions.contains(3)) {
					activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(com.nd.sysdata.backup.R.string.myhone_backup_notification_home, activity.getString(com.nd.sysdata.backup.R.string.myhone_backup_restore)));

					// The receiver is created once and reused, but it is registered again each
					// time this branch runs.
					if (activity.restoreReturnReceiver == null)
						activity.restoreReturnReceiver = activity.new RestoreReturnReceiver();
					IntentFilter filter1 = new IntentFilter();
					filter1.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
					activity.registerReceiver(activity.restoreReturnReceiver, filter1);
					
					Intent intent = new Intent("action_myphone_mybackup_CALL_RESTORE"); 
					intent.putExtra("backupPath", restorePath + "91home/");
					activity.sendBroadcast(intent);
					
					activity.mainHandler.postDelayed(activity.timeoutTask, 10000);
				} else {					
					FileUtils.deleteDir4SDCard(restorePath);
				}
			}	else {
				// If running is still true, the stop layout is hidden, ":" plus the backup
				// directory is appended to the path label, and the complete layout is shown.
				if(BackupConfig.running.get()) {
					activity.findViewById(com.nd.sysdata.backup.R.id.stopLayout).setVisibility(View.GONE);
					TextView pathView = (TextView) activity.findViewById(com.nd.sysdata.backup.R.id.backup_dir);
					pathView.setText(pathView.getText() + ":" + BackupConfig.backupDir);
					activity.findViewById(com.nd.sysdata.backup.R.id.completeLayout).setVisibility(View.VISIBLE);
				} else {		
					activity.footerView.setVisibility(View.VISIBLE);
					activity.findViewById(com.nd.sysdata.backup.R.id.main_download_layout).setVisibility(View.GONE);
					FileUtils.deleteDir4SDCard(activity.backupPath);
					Toast.makeText(activity, activity.getString(com.nd.sysdata.backup.R.string.myhone_backup_stop_backup_succ),Toast.LENGTH_SHORT).show();
				}
			}
			// Cleared on both the restore and backup paths, after the check above has read it.
			BackupConfig.running.set(false);
		}
	}
}
