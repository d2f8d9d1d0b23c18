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

/**
 * Receives local backup and restore outcomes on the UI thread. -1000 means failure, 100 means
 * continue with the file backup, and any other value finishes the run.
 */
final class ResultHandler extends Handler {
	final SysDataBackupActivity activity;

	ResultHandler(SysDataBackupActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Any showing progress dialog is closed first, whatever the message is.
	 */
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if(msg.what == -1000) {
			BackupState.running.set(false);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(com.nd.app.res.Ids.progress_layout).setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(com.nd.app.res.Strings.backup_failed), Toast.LENGTH_SHORT).show();
		} else if(msg.what == 100) {
			// The running flag is left set, because the run continues.
			activity.loadData();
		} else {
			if(activity.restoreMode) { 
				String restorePath = BackupState.backupRoot + "restore/";
				
				// Position 3 is restored by another component through a broadcast. Otherwise the
				// restore folder is removed.
				if(activity.adapter.selected.contains(3)) {
					activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(com.nd.app.res.Strings.home_data_progress, activity.getString(com.nd.app.res.Strings.restore)));

					if (activity.restoreReceiver == null)
						activity.restoreReceiver = new HomeRestoreReceiver(activity, (byte) 0);
					IntentFilter filter1 = new IntentFilter();
					filter1.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
					activity.registerReceiver(activity.restoreReceiver, filter1);
					
					Intent intent = new Intent("action_myphone_mybackup_CALL_RESTORE"); 
					intent.putExtra("backupPath", restorePath + "91home/");
					activity.sendBroadcast(intent);
					
					activity.handler.postDelayed(activity.timeoutTask, 10000);
				} else {					
					BackupFiles.delete(restorePath);
				}
			}	else {
				// If the flag is still true, nobody pressed cancel. In that case the result path
				// and the done button are shown.
				if(BackupState.running.get()) {
					activity.findViewById(com.nd.app.res.Ids.cancel_layout).setVisibility(View.GONE);
					TextView pathView = (TextView) activity.findViewById(com.nd.app.res.Ids.result_path);
					pathView.setText(pathView.getText() + ":" + BackupState.backupRoot);
					activity.findViewById(com.nd.app.res.Ids.done_button).setVisibility(View.VISIBLE);
				} else {		
					activity.footerView.setVisibility(View.VISIBLE);
					activity.findViewById(com.nd.app.res.Ids.progress_layout).setVisibility(View.GONE);
					BackupFiles.delete(activity.backupDir);
					Toast.makeText(activity, activity.getString(com.nd.app.res.Strings.backup_cancelled),Toast.LENGTH_SHORT).show();
				}
			}
			// Cleared on every finishing outcome, including the branch that has just sent the
			// home-data restore broadcast.
			BackupState.running.set(false);
		}
	}
}
