/*
 * Main-thread dispatcher for cloud status codes. Each message first dismisses any showing progress
 * dialog, then msg.what picks the step. The codes are -1000 (sent by TimeoutTask), 111 to show the
 * uploading dialog, -100 for a failed list fetch, 100 to call startCloudBackupTask, and any other
 * value as the end of a restore or backup run.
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

final class CloudStatusHandler extends Handler
{

	final SysDataCloudBackupActivity activity;

	CloudStatusHandler(SysDataCloudBackupActivity sysCloudBackupAct)
	{
		this.activity = sysCloudBackupAct;
	}

	/* 处理信息  */
	public void handleMessage(Message msg)
	{
		IntentFilter filter;
		Intent intent;
		String s;
		// Dismissing first means a case that opens a dialog, such as 111, replaces the old one
		// instead of stacking on it.
		if(activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		switch(msg.what)
		{
		// Stops the run, brings the footer back and hides the download layout before the toast.
		case -1000: 
			BackupConfig.running.set(false);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.main_download_layout).setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.myhone_backup_home_no_exist), Toast.LENGTH_SHORT).show();
			break;
		case 111: 
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.myphone_hint_uploading));
			break;

		case -100: 
			Toast.makeText(activity, "获取备份列表失败", Toast.LENGTH_SHORT).show();
			break;

		case 100: 
			activity.startCloudBackupTask();
			break;


		// In restore mode with position 3 checked, this shows a dialog, registers the
		// restore-return receiver and broadcasts a restore request for cloud/restore/91home/.
		// Without position 3 it deletes the restore directory. In backup mode, running decides
		// between the completion layout and a stopped state that deletes cloudBackupPath.
		default: 
			if(activity.restoreMode)
			{
				s = (new StringBuilder(String.valueOf(BackupConfig.backupDir))).append("cloud/restore/").toString();
				if(activity.adapter.checkedPositions.contains(Integer.valueOf(3)))
				{
					//通知还原91home数据
					activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.myhone_backup_notification_home, new Object[]{
						activity.getString(R.string.myhone_backup_restore)
					}));
					// The receiver is created once per activity and reused on later restores.
					if(activity.restoreReturnReceiver == null)
						activity.restoreReturnReceiver = activity.new RestoreReturnReceiver();
					filter = new IntentFilter();
					filter.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
					activity.registerReceiver(activity.restoreReturnReceiver, filter);
					intent = new Intent("action_myphone_mybackup_CALL_RESTORE");
					intent.putExtra("backupPath", (new StringBuilder(String.valueOf(s))).append("91home/").toString());
					activity.sendBroadcast(intent);
					// Arms a 10000 ms timeout that the restore-return receivers remove when a
					// result arrives.
					activity.mainHandler.postDelayed(activity.timeoutTask, 10000L);
				}
				else
				{
					FileUtils.deleteDir4SDCard(s);
				}
			}
			else
			{
				if(BackupConfig.running.get())
				{
					activity.findViewById(R.id.stopLayout).setVisibility(View.GONE);
					TextView view = (TextView)activity.findViewById(R.id.backup_dir);
					view.setText((new StringBuilder()).append(view.getText()).append(":").append(BackupConfig.backupDir).toString());
					activity.findViewById(R.id.completeLayout).setVisibility(View.VISIBLE);
				}
				else
				{
					activity.footerView.setVisibility(View.VISIBLE);
					activity.findViewById(R.id.main_download_layout).setVisibility(View.GONE);
					FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
					Toast.makeText(activity, activity.getString(R.string.myhone_backup_stop_backup_succ), Toast.LENGTH_SHORT).show();
				}
			}
			// Cleared in both restore and backup branches, so a new run must set it again.
			BackupConfig.running.set(false);
			break;
		}
	}
}
