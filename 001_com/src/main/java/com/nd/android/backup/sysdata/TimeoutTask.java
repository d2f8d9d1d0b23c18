/*
 * When run, sends message -1000 to the activity's backupFinishedHandler as the timeout signal.
 */
package com.nd.android.backup.sysdata;

final class TimeoutTask implements Runnable
{
	final SysDataCloudBackupActivity activity;
	TimeoutTask(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}

	//超时回调
	public final void run()
	{
		activity.backupFinishedHandler.sendEmptyMessage(-1000);
	}
}
