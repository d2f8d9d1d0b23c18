package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.cloud.CloudSyncer;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.android.backup.sysdata.contacts.BackupExporter;
import com.nd.android.backup.sysdata.contacts.ProgressReporter;

import java.io.File;
import java.io.IOException;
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

		List list = BackupExporter.exportToZips(activity.getContentResolver(), activity, activity.progressHandler, activity.adapter.selected, activity.localPath);
		activity.statusHandler.sendEmptyMessage(111);
		if(activity.adapter.selected.contains(Integer.valueOf(3)))
		{
			list.add("91home.zip");
			String s = (new StringBuilder(String.valueOf(activity.localPath))).append("91home/").toString();
			File file = new File(s);
			try
			{
				ZipUtils.zipFiles(file.listFiles(), (new StringBuilder(String.valueOf(activity.localPath))).append("91home.zip").toString());
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
			}
		}
		activity.working = true;
		if(BackupPaths.busy.get())
		{
			for(Iterator iterator = list.iterator(); iterator.hasNext(); System.out.println(i))
			{
				String s1 = (String)iterator.next();
				//通知进度handler
				ProgressReporter.sendProgress(activity.progressHandler, (String)activity.remoteDates.get(s1));
				i = CloudSyncer.upload(activity, s1, activity.remotePath);
			}

			//通知进度部分完成
			activity.doneHandler.sendEmptyMessage(0);
		} else
		{
			//备份已经停止
			activity.statusHandler.sendEmptyMessage(0);
		}
	}
}
