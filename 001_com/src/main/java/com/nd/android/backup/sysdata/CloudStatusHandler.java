package com.nd.android.backup.sysdata;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backup.sysdata.common.CsvFileWriter;
import com.nd.backup.res.Ids;
import com.nd.backup.res.Strings;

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
		if(activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		switch(msg.what)
		{
		case -1000: 
			BackupPaths.busy.set(false);
			activity.selectAllButton.setVisibility(View.VISIBLE);
			activity.findViewById(Ids.progressPanel).setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(Strings.requestTimeout), 0).show();
			break;
		case 111: 
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(Strings.uploading));
			break;

		case -100: 
			Toast.makeText(activity, "获取备份列表失败", 0).show();
			break;

		case 100: 
			activity.onCallBackupReturn();
			break;


		default: 
			if(activity.restoreMode)
			{
				s = (new StringBuilder(String.valueOf(BackupPaths.basePath))).append("cloud/restore/").toString();
				if(activity.adapter.selected.contains(Integer.valueOf(3)))
				{
					//通知还原91home数据
					activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(Strings.restoringFormat, new Object[]{
						activity.getString(Strings.homeDataName)
					}));
					if(activity.backupReceiver == null)
						activity.restoreReceiver = new CloudRestoreResultReceiver(activity, (byte)0);
					filter = new IntentFilter();
					filter.addAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
					activity.registerReceiver(activity.restoreReceiver, filter);
					intent = new Intent("action_myphone_mybackup_CALL_RESTORE");
					intent.putExtra("backupPath", (new StringBuilder(String.valueOf(s))).append("91home/").toString());
					activity.sendBroadcast(intent);
					activity.timeoutHandler.postDelayed(activity.timeoutTask, 10000L);
				}
				else
				{
					CsvFileWriter.clearDirectory(s);
				}
			}
			else
			{
				if(BackupPaths.busy.get())
				{
					activity.findViewById(Ids.progressIndicator).setVisibility(View.GONE);
					TextView view = (TextView)activity.findViewById(Ids.resultText);
					view.setText((new StringBuilder()).append(view.getText()).append(":").append(BackupPaths.basePath).toString());
					activity.findViewById(Ids.finishPanel).setVisibility(View.VISIBLE);
				}
				else
				{
					activity.selectAllButton.setVisibility(View.VISIBLE);
					activity.findViewById(Ids.progressPanel).setVisibility(View.GONE);
					CsvFileWriter.clearDirectory(activity.localPath);
					Toast.makeText(activity, activity.getString(Strings.backupCancelled), 0).show();
				}
			}
			BackupPaths.busy.set(false);
			break;
		}
	}
}
