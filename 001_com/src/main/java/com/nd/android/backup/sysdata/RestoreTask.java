package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.common.CsvFileWriter;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.android.backup.sysdata.contacts.ProgressReporter;
import com.nd.android.backup.sysdata.contacts.RestoreHelper;
import com.nd.backup.res.Strings;

import java.io.File;

final class RestoreTask implements Runnable
{
	final SysDataCloudBackupActivity activity;
	RestoreTask(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}

	//还原线程
	public void run()
	{
		//删除cloud临时目录
		CsvFileWriter.clearDirectory((new StringBuilder(String.valueOf(BackupPaths.basePath))).append("cloud/").toString());
		
		//还原联系人／Calllog／Sms
		RestoreHelper.restoreFromCloud(activity.getContentResolver(), activity, activity.progressHandler, activity.adapter.selected, activity.remotePath);
		if(activity.adapter.selected.contains(Integer.valueOf(3)))
		{
			//解压91home数据
			ProgressReporter.sendProgress(activity.progressHandler, activity.getString(Strings.restoringHomeData));
			String s = (new StringBuilder(String.valueOf(BackupPaths.basePath))).append("cloud/restore/91home").toString();
			try
			{
				ZipUtils.unzip(new File((new StringBuilder(String.valueOf(BackupPaths.basePath))).append("cloud/91home.zip").toString()), s);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
		activity.statusHandler.sendEmptyMessage(2);
	}
}
