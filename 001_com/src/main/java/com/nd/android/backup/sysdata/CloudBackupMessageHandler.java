/*
 * Handles the cloud screen's status codes on the UI thread, after closing any open progress
 * dialog. -1000 reports that no home backup exists, 111 shows an uploading dialog, -100 reports a
 * failed list fetch, and 100 starts the cloud backup task. Any other code ends the run. Ending a
 * restore either hands the home entry off by broadcast, with a timeout, or deletes the restore
 * folder. Ending a backup shows the completion layout, or it cleans up if the run was stopped. The
 * shared running flag is cleared on -1000 and on the ending path.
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
import com.nd.sysdata.backup.R;

final class CloudBackupMessageHandler extends Handler {
	final SysDataCloudBackupActivity activity;
	
	CloudBackupMessageHandler(SysDataCloudBackupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		if (msg.what == -1000) {
			BackupConfig.running.set(false);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.main_download_layout).setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.myhone_backup_home_no_exist), 
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 111) {
			activity.progressDialog = ProgressDialog.show(activity, "", 
					activity.getString(R.string.myphone_hint_uploading));
		} else if (msg.what == -100) {
			Toast.makeText(activity, "获取备份列表失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 100) {
			activity.startCloudBackupTask();
		} else {
			if (activity.restoreMode) {
				String backupPath = BackupConfig.backupDir + "cloud/restore/";
				
				// position 3 is the home entry of the cloud list
				if (activity.adapter.checkedPositions.contains(3)) {
					activity.progressDialog = ProgressDialog.show(activity, "", 
							activity.getString(R.string.myhone_backup_notification_home, activity.getString(R.string.myhone_backup_restore)));
					
					// The receiver is created once and reused by later restores.
					if (activity.restoreReturnReceiver == null) {
						activity.restoreReturnReceiver = activity.new RestoreReturnReceiver();
					}
					
					IntentFilter filter = new IntentFilter();
					filter.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
					// The receiver is registered before the broadcast is sent, so it is already
					// listening when a reply comes.
					activity.registerReceiver(activity.restoreReturnReceiver, filter);
					Intent intent = new Intent("action_myphone_mybackup_CALL_RESTORE");
					intent.putExtra("backupPath", backupPath + "91home/");
					activity.sendBroadcast(intent);
					// If no reply has arrived after 10,000 ms, timeoutTask runs on mainHandler.
					activity.mainHandler.postDelayed(activity.timeoutTask, 10 * 1000);
				} else {				
					FileUtils.deleteDir4SDCard(backupPath);
				}
			} else {
				// If running is still true, the completion layout is shown. If it is false, the
				// screen goes back to the footer, cloudBackupPath is deleted and the stop message
				// is shown.
				if (BackupConfig.running.get()) {
					activity.findViewById(R.id.stopLayout).setVisibility(View.GONE);
					TextView tv = (TextView) activity.findViewById(R.id.backup_dir);
					// The directory is appended to the label's current text, so each call adds
					// another copy.
					tv.setText(tv.getText() + ":" + BackupConfig.backupDir);
					activity.findViewById(R.id.completeLayout).setVisibility(View.VISIBLE);
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
					activity.findViewById(R.id.main_download_layout).setVisibility(View.GONE);
					FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
					Toast.makeText(activity, activity.getString(R.string.myhone_backup_stop_backup_succ), 
							Toast.LENGTH_SHORT).show();
				}
			}
			
			BackupConfig.running.set(false);
		}
	}
}
