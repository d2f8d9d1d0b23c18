/*
 * Ends a backup run. It dismisses the progress dialog, then either shows the completion layout or
 * brings the footer back with a stopped-backup toast. Both branches delete the local
 * cloudBackupPath copy and reset uploadStarted and running.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.sysdata.backup.R;

final class RestoreDoneHandler extends Handler
{

	final SysDataCloudBackupActivity activity;

	RestoreDoneHandler(SysDataCloudBackupActivity sysCloudBackupAct)
	{
		this.activity = sysCloudBackupAct;
	}

	/* 处理信息  */
	public void handleMessage(Message msg)
	{
		if(activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Running is still true only if nothing stopped the run along the way.
		if(BackupConfig.running.get())
		{
			activity.findViewById(R.id.stopLayout).setVisibility(View.GONE);
			activity.findViewById(R.id.backup_dir).setVisibility(View.GONE);
			activity.findViewById(R.id.completeLayout).setVisibility(View.VISIBLE);
			//清理本地目录
			FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
		}
		else
		{
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.main_download_layout).setVisibility(View.GONE);
			FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
			Toast.makeText(activity, activity.getString(R.string.myhone_backup_stop_backup_succ), Toast.LENGTH_SHORT).show();
		}
		// Resetting this sends CloudMessageHandler's text back to the stop button label.
		activity.uploadStarted = false;
		BackupConfig.running.set(false);
	}
}
