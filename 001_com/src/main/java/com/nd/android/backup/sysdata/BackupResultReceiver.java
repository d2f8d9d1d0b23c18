/*
 * Listens for the backup-return broadcast on the local backup screen, cancels that screen's
 * pending timeout callback and signals completion with message 100.
 */
package com.nd.android.backup.sysdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**本地备份结果接收类*/
final class BackupResultReceiver extends BroadcastReceiver
{
	final SysDataBackupActivity activity;
	private BackupResultReceiver(SysDataBackupActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * The byte argument is ignored and only forwards to the private constructor.
	 */
	BackupResultReceiver(SysDataBackupActivity activity, byte marker)
	{
		this(activity);
	}
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals("action_myphone_mybackup_CALL_BACKUP_RETURN"))
		{
			// Removing it first keeps the timeout callback from also firing after a result has
			// arrived.
			activity.mainHandler.removeCallbacks(activity.timeoutTask);
			Bundle extra = intent.getExtras();
			String ret = extra.getString("ret");
			System.out.println(ret);
			activity.backupFinishedHandler.sendEmptyMessage(100);
		}
	}
}
