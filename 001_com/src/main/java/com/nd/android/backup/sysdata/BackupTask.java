/*
 * Runs on a worker thread and exports the checked archives into cloudBackupPath, zipping the
 * "91home/" folder when position 3 is checked. It then uploads each archive with sessionId,
 * sending each archive's progress text to initHandler. The shared BackupConfig.running flag turns
 * any zip or upload failure into a stopped backup. The last message depends on that flag:
 * doneHandler gets 0 while it is still true, and backupFinishedHandler gets 0 otherwise.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.android.backup.sysdata.contacts.BackupExporter;
import com.nd.android.backup.sysdata.contacts.ProgressReporter;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

final class BackupTask implements Runnable
{
	final SysDataCloudBackupActivity activity;
	BackupTask(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}

	//备份线程
	public final void run()
	{
		int i;

		List list = BackupExporter.exportArchives(activity.getContentResolver(), activity, activity.initHandler, activity.adapter.checkedPositions, activity.cloudBackupPath);
		// Message 111 goes out once export is done, before any zipping or uploading.
		activity.backupFinishedHandler.sendEmptyMessage(111);
		if(activity.adapter.checkedPositions.contains(Integer.valueOf(3)))
		{
			list.add("91home.zip");
			String homeDirPath = (new StringBuilder(String.valueOf(activity.cloudBackupPath))).append("91home/").toString();
			File file = new File(homeDirPath);
			try
			{
				ZipUtils.zipFiles(file.listFiles(), (new StringBuilder(String.valueOf(activity.cloudBackupPath))).append("91home.zip").toString());
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
				//打包失败，按备份停止处理
				BackupConfig.running.set(false);
			}
		}
		// Set before the running check, so CloudMessageHandler starts sending text to the progress
		// dialog instead of the stop button.
		activity.uploadStarted = true;
		if(BackupConfig.running.get())
		{
			for(Iterator iterator = list.iterator(); iterator.hasNext(); System.out.println(i))
			{
				String archiveName = (String)iterator.next();
				//通知进度handler
				ProgressReporter.sendProgress(activity.initHandler, activity.uploadNames.get(archiveName));
				i = CloudApi.upload(activity, archiveName, activity.sessionId);
				//上传失败，按备份停止处理
				if(i != HttpURLConnection.HTTP_OK)
					BackupConfig.running.set(false);
			}

			//通知进度部分完成
			activity.doneHandler.sendEmptyMessage(0);
		} else
		{
			//备份已经停止
			activity.backupFinishedHandler.sendEmptyMessage(0);
		}
	}
}
