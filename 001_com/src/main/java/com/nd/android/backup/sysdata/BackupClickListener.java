package com.nd.android.backup.sysdata;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.backup.sysdata.common.DialogUtils;
import com.nd.sysdata.backup.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BackupClickListener implements View.OnClickListener {
		final SysDataBackupActivity activity;

		BackupClickListener(SysDataBackupActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// An empty selection only shows a hint, and nothing starts.
			if (activity.adapter.checkedPositions.size() <= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.myhone_backup_select_nonething),
						Toast.LENGTH_SHORT).show();
			} else {
				if (activity.restoreMode) {
					// Restore goes through a confirmation dialog, and its listeners decide what
					// follows.
					StopBackupClickListener ocl = new StopBackupClickListener(activity);
					BackupDismissDialogListener dialog = new BackupDismissDialogListener(
							activity);
					DialogUtils.createDialog(
							activity,
							activity.getString(R.string.myhone_backup_restore),
							activity
									.getString(R.string.myhone_backup_confirm_restore),
							ocl, dialog).show();

				} else {
					LinearLayout linearLayout = (LinearLayout) activity
							.findViewById(R.id.main_download_layout);
					linearLayout.setVisibility(View.VISIBLE);
					activity.footerView.setVisibility(View.GONE);
					// The pattern yields a 14-digit local-time name, so each backup gets its own
					// folder under backupDir.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					activity.timestamp = sdf.format(new Date());
					activity.backupPath = BackupConfig.backupDir + activity.timestamp + "/";
					BackupConfig.running.set(true);
					// Position 3 checked means the home app is asked by broadcast to write into
					// "91home/" first. Otherwise the backup task starts at once.
					if (activity.adapter.checkedPositions.contains(3)) {

						activity.progressDialog = ProgressDialog.show(
								activity,
								"",
								activity.getString(R.string.myhone_backup_notification_home,
										activity.getString(R.string.myhone_backup_title)));
						if (activity.backupReturnReceiver == null) {
							activity.backupReturnReceiver = activity.new BackupReturnReceiver();
						}
						IntentFilter intentFilter = new IntentFilter();
						intentFilter
								.addAction("action_myphone_mybackup_CALL_BACKUP_RETURN");
						// Registered before sending, so a quick reply is not missed.
						activity.registerReceiver(activity.backupReturnReceiver, intentFilter);
						Intent sendIntent = new Intent(
								"action_myphone_mybackup_CALL_BACKUP");
						sendIntent.putExtra("backupPath", activity.backupPath + "91home/");
						activity.sendBroadcast(sendIntent);
						// Runs timeoutTask if the home app gives no reply within 10 seconds.
						activity.mainHandler.postDelayed(
								activity.timeoutTask, 10 * 1000);
					} else {
						activity.startBackupTask();
					}
					// Set as soon as a backup starts, so leaving reports 20 even before it
					// completes.
					activity.resultCode = 20;
				}
			}
		}
	}
