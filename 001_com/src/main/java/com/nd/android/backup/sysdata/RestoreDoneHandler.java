package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.backup.sysdata.common.CsvFileWriter;
import com.nd.backup.res.Ids;
import com.nd.backup.res.Strings;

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
		if(BackupPaths.busy.get())
		{
			activity.findViewById(Ids.progressIndicator).setVisibility(View.GONE);
			activity.findViewById(Ids.resultText).setVisibility(View.GONE);
			activity.findViewById(Ids.finishPanel).setVisibility(View.VISIBLE);
			//清理本地目录
			CsvFileWriter.clearDirectory(activity.localPath);
		}
		else
		{
			activity.selectAllButton.setVisibility(View.VISIBLE);
			activity.findViewById(Ids.progressPanel).setVisibility(View.GONE);
			CsvFileWriter.clearDirectory(activity.localPath);
			Toast.makeText(activity, activity.getString(Strings.backupCancelled), 0).show();
		}
		activity.working = false;
		BackupPaths.busy.set(false);
	}
}
