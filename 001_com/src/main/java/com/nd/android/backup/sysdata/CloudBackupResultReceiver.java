/*
 * Listens for the backup-return broadcast on the cloud screen. It cancels the activity's pending
 * timeout callback and sends message 100 to backupFinishedHandler.
 */
package com.nd.android.backup.sysdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**云备份结果接收类*/
final class CloudBackupResultReceiver extends BroadcastReceiver
{
	final SysDataCloudBackupActivity activity;
	private CloudBackupResultReceiver(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}
	CloudBackupResultReceiver(SysDataCloudBackupActivity activity, byte marker)
	{
		this(activity);
	}
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals("action_myphone_mybackup_CALL_BACKUP_RETURN"))
		{
			// Without this removal the timeout callback would still run after a result had been
			// received.
			activity.mainHandler.removeCallbacks(activity.timeoutTask);
			Bundle extra = intent.getExtras();
			String ret = extra.getString("ret");
			System.out.println(ret);
			activity.backupFinishedHandler.sendEmptyMessage(100);
		}
	}
}
