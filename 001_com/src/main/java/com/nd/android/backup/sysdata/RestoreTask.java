/*
 * Worker-thread restore. It clears the cloud/ folder under BackupConfig.backupDir and passes the
 * checked positions and sessionId to RestoreHelper.restoreFromCloud. For position 3 it also unzips
 * cloud/91home.zip into cloud/restore/91home, then sends message 2 to backupFinishedHandler.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.android.backup.sysdata.contacts.ProgressReporter;
import com.nd.android.backup.sysdata.contacts.RestoreHelper;
import com.nd.sysdata.backup.R;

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
		FileUtils.deleteDir4SDCard((new StringBuilder(String.valueOf(BackupConfig.backupDir))).append("cloud/").toString());
		
		//还原联系人／Calllog／Sms
		RestoreHelper.restoreFromCloud(activity.getContentResolver(), activity, activity.initHandler, activity.adapter.checkedPositions, activity.sessionId);
		if(activity.adapter.checkedPositions.contains(Integer.valueOf(3)))
		{
			//解压91home数据
			ProgressReporter.sendProgress(activity.initHandler, activity.getString(R.string.myhone_backup_restore_home));
			String s = (new StringBuilder(String.valueOf(BackupConfig.backupDir))).append("cloud/restore/91home").toString();
			try
			{
				// An unzip failure is only logged, and message 2 is still sent afterwards.
				ZipUtils.unzip(new File((new StringBuilder(String.valueOf(BackupConfig.backupDir))).append("cloud/91home.zip").toString()), s);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
		activity.backupFinishedHandler.sendEmptyMessage(2);
	}
}
