/*
 * Ends a backup or restore run on the main thread when a worker reports its outcome through the
 * message code. Code -1000 restores the start view and shows a not-found toast, and 100 starts the
 * backup task. Any other code closes the run. A restore either hands a further step to another
 * component by broadcast or deletes the restore folder. A backup shows the completed view if
 * running is still set, or deletes the output under backupPath if it was cleared.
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

final class BackupResultMessageHandler extends Handler {
	final SysDataBackupActivity activity;

	BackupResultMessageHandler(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any progress dialog is closed first, because each message ends the step it tracked; the
		// restore branch below may open a new one.
		if ((activity.progressDialog != null)
				&& (activity.progressDialog.isShowing())) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == -1000) {
			BackupConfig.running.set(false);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.main_download_layout).setVisibility(View.GONE);
			Toast.makeText(activity,
					activity.getString(R.string.myhone_backup_home_no_exist),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 100) {
			activity.startBackupTask();
		} else {
			if (activity.restoreMode) {
				String backupPath = new StringBuilder(
						String.valueOf(BackupConfig.backupDir)).append(
						"restore/").toString();

				// The set holds Integer positions, so 3 is autoboxed before the lookup.
				if (activity.adapter.checkedPositions.contains(3)) {
					activity.progressDialog = ProgressDialog.show(
							activity,
							"",
							activity.getString(
									R.string.myhone_backup_notification_home,
									activity.getString(R.string.myhone_backup_restore)));

					// The receiver is built once and reused on later restores.
					if (activity.restoreReturnReceiver == null) {
						activity.restoreReturnReceiver = activity.new RestoreReturnReceiver();
					}
					IntentFilter filter = new IntentFilter();
					filter.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");

					activity.registerReceiver(activity.restoreReturnReceiver,
							filter);

					Intent i = new Intent(
							"action_myphone_mybackup_CALL_RESTORE");
					i.putExtra("backupPath", new StringBuilder(String
							.valueOf(backupPath)).append("91home/").toString());
					activity.sendBroadcast(i);

					// If nothing cancels it first, timeoutTask runs on mainHandler after 10,000
					// ms, that is 10 seconds.
					activity.mainHandler.postDelayed(activity.timeoutTask,
							10000L);
				} else {
					FileUtils.deleteDir4SDCard(backupPath);
				}
			} else if (BackupConfig.running.get()) {
				activity.findViewById(R.id.stopLayout).setVisibility(View.GONE);
				TextView dirTv = (TextView) activity
						.findViewById(R.id.backup_dir);
				dirTv.setText(new StringBuilder(String.valueOf(dirTv.getText()))
						.append(":").append(BackupConfig.backupDir).toString());
				activity.findViewById(R.id.completeLayout).setVisibility(View.VISIBLE);
			} else {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.main_download_layout).setVisibility(
						8);
				FileUtils.deleteDir4SDCard(activity.backupPath);
				Toast.makeText(activity,
						activity.getString(R.string.myhone_backup_stop_backup_succ), Toast.LENGTH_SHORT)
						.show();
			}
			// This line runs for every code except -1000 and 100. The -1000 branch clears the flag
			// itself, and code 100 leaves it as it is.
			BackupConfig.running.set(false);
		}
	}
}
