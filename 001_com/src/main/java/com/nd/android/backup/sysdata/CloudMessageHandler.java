package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

import com.nd.android.backup.sysdata.common.StorageUtils;

//云Handler
final class CloudMessageHandler extends Handler
{
	final SysDataCloudBackupActivity activity;
	CloudMessageHandler(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}

	//处理消息
	public final void handleMessage(Message message)
	{
		String s = message.getData().getString("message");
		if(!activity.restoreMode && !activity.uploadStarted)
		{
			activity.stopButton.setText((new StringBuilder(String.valueOf(activity.stopButtonText))).append("  ").append(s).toString());
		}
		else
		{
			String s1 = message.getData().getString("title");
			if(!StorageUtils.isEmpty(s))
				activity.progressDialog.setMessage(s);
			if(!StorageUtils.isEmpty(s1))
				activity.progressDialog.setTitle(s1);
		}
	}
}
