package com.nd.android.backup.sysdata;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backup.sysdata.util.BackupFiles;
import com.nd.res.R;

/**
 * Dispatches on msg.what: -1000 shows restore failure, 111 shows the waiting dialog, -100 reports
 * a list failure, and 100 reloads data. Any other code means the step has finished.
 */
final class CloudBackupMessageHandler extends Handler {
	final SysDataCloudBackupActivity activity;
	
	CloudBackupMessageHandler(SysDataCloudBackupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The old dialog is dismissed first so that code 111 replaces it instead of stacking a
		// second one.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		if (msg.what == -1000) {
			BackupState.busy.set(false);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.progress).setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.toast_restore_failure), 
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 111) {
			activity.progressDialog = ProgressDialog.show(activity, "", 
					activity.getString(R.string.waiting));
		} else if (msg.what == -100) {
			Toast.makeText(activity, "获取备份列表失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 100) {
			activity.loadData();
		} else {
			if (activity.restoreMode) {
				String backupPath = BackupState.baseDir + "cloud/restore/";
				
				// position 3 is the home entry of the cloud list
				if (activity.adapter.selected.contains(3)) {
					// The restore is handed off by broadcast. The reply arrives on the receiver
					// registered below, and timeoutTask runs after 10 * 1000 = 10000 ms.
					activity.progressDialog = ProgressDialog.show(activity, "", 
							activity.getString(R.string.msg_restore, activity.getString(R.string.item_home)));
					
					if (activity.backupReceiver == null) {
						activity.restoreReceiver = new CloudRestoreReceiver(activity);
					}
					
					IntentFilter filter = new IntentFilter();
					filter.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
					activity.registerReceiver(activity.restoreReceiver, filter);
					Intent intent = new Intent("action_myphone_mybackup_CALL_RESTORE");
					// The target directory is the cloud restore path plus the home subfolder.
					intent.putExtra("backupPath", backupPath + "91home/");
					activity.sendBroadcast(intent);
					activity.handler.postDelayed(activity.timeoutTask, 10 * 1000);
				} else {				
					// If the home entry is not selected, nothing else uses the downloaded restore
					// files, so they are removed.
					BackupFiles.cleanupDir(backupPath);
				}
			} else {
				if (BackupState.busy.get()) {
					activity.findViewById(R.id.backup).setVisibility(View.GONE);
					TextView tv = (TextView) activity.findViewById(R.id.tip);
					tv.setText(tv.getText() + ":" + BackupState.baseDir);
					activity.findViewById(R.id.sd_error).setVisibility(View.VISIBLE);
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
					activity.findViewById(R.id.progress).setVisibility(View.GONE);
					BackupFiles.cleanupDir(activity.backupDir);
					Toast.makeText(activity, activity.getString(R.string.toast_restore_complete), 
							Toast.LENGTH_SHORT).show();
				}
			}
			
			// The busy flag is cleared for every finishing code, including right after the
			// broadcast is sent.
			BackupState.busy.set(false);
		}
	}
}
