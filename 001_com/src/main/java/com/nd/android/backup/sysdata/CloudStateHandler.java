/*
 * UI-thread handler for cloud backup and restore that closes any open progress dialog and then
 * dispatches on msg.what. Codes -1000, 111, -100 and 100 are handled and return early; any other
 * code ends a run, either starting the home restore by broadcast or showing the backup result.
 * Only the -1000 branch and the final fall-through clear BackupConfig.running.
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

final class CloudStateHandler extends Handler {
	final SysDataCloudBackupActivity activity;

	CloudStateHandler(
			final SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (this.activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}

		// home.zip不存在
		if (msg.what == -1000) {
			BackupConfig.running.set(false);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.main_download_layout).setVisibility(
					View.GONE);
			Toast.makeText(activity,
					activity.getString(R.string.myhone_backup_home_no_exist),
					Toast.LENGTH_SHORT).show();

			return;
		}
		// 111 arrives after export; the new dialog is the one CloudTextHandler later writes upload
		// progress into.
		if (msg.what == 111) {
			activity.progressDialog = ProgressDialog
					.show(activity, "",
							activity.getString(R.string.myphone_hint_uploading));
			return;
		}

		if (msg.what == -100) {
			Toast.makeText(activity, "获取备份列表失败", Toast.LENGTH_SHORT).show();
			return;
		}

		if (msg.what == 100) {
			activity.startCloudBackupTask();
			return;
		}

		// Restore finished: if the home row at position 3 is checked, it is handed off by
		// broadcast; without it, the downloaded restore directory is deleted.
		if (activity.restoreMode) {
			final String cloudRestorePath = BackupConfig.backupDir
					+ "cloud/restore/";
			if (activity.adapter.checkedPositions.contains(3)) {

				ProgressDialog dialog = ProgressDialog
						.show(activity,
								"",
								activity.getString(
										R.string.myhone_backup_notification_home,
										activity.getString(R.string.myhone_backup_restore)));
				activity.progressDialog = dialog;

				// The receiver is created once and reused. It is registered for the return action
				// before the request is broadcast, so the reply can be received.
				if (activity.restoreReturnReceiver == null) {
					activity.restoreReturnReceiver = activity.new RestoreReturnReceiver();
				}
				IntentFilter filter = new IntentFilter();
				filter.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
				activity.registerReceiver(activity.restoreReturnReceiver,
						filter);
				Intent intent = new Intent("action_myphone_mybackup_CALL_RESTORE");
				intent.putExtra("backupPath", cloudRestorePath + "91home/");
				activity.sendBroadcast(intent);
				// timeoutTask runs on mainHandler after 10 seconds unless it is removed first.
				activity.mainHandler.postDelayed(activity.timeoutTask, 10000l);

			} else {
				FileUtils.deleteDir4SDCard(cloudRestorePath);
			}
		} else {

			if (BackupConfig.running.get()) {

				activity.findViewById(R.id.stopLayout)
						.setVisibility(View.GONE);
				// 显示path
				TextView dirView = (TextView) activity
						.findViewById(R.id.backup_dir);
				// Appends the backup directory to the label's current text.
				dirView.setText(dirView.getText() + ":"
						+ BackupConfig.backupDir);
				// 显示完成
				activity.findViewById(R.id.completeLayout).setVisibility(
						View.VISIBLE);
			} else {

				activity.footerView.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.main_download_layout)
						.setVisibility(View.GONE);
				FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
				Toast.makeText(
						activity,
						activity.getString(R.string.myhone_backup_stop_backup_succ),
						Toast.LENGTH_SHORT).show();
			}
		}

		// Reached on every path that did not return early, including while the home restore
		// broadcast is still pending.
		BackupConfig.running.set(false);
	}

}
