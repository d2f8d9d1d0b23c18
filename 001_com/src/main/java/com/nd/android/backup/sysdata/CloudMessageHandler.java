/*
 * Routes progress text from the "message" bundle key. In backup mode before uploading starts, the
 * text is appended after two spaces to the stop button label. In restore mode, or once
 * uploadStarted is set, it updates the progress dialog instead.
 */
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
		String text = message.getData().getString("message");
		if(!activity.restoreMode && !activity.uploadStarted)
		{
			activity.stopButton.setText((new StringBuilder(String.valueOf(activity.stopButtonText))).append("  ").append(text).toString());
		}
		else
		{
			String title = message.getData().getString("title");
			// Empty values are skipped, so a message carrying only a title keeps the dialog's
			// current text, and the reverse.
			if(!StorageUtils.isEmpty(text))
				activity.progressDialog.setMessage(text);
			if(!StorageUtils.isEmpty(title))
				activity.progressDialog.setTitle(title);
		}
	}
}
