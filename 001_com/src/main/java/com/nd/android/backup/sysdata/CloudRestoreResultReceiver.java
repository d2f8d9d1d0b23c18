/*
 * Handles the restore-return broadcast on the cloud screen. It cancels the pending timeout
 * callback and shows the returned "ret" text as a toast. The activity closes only when that text
 * equals the restore-success string.
 */
package com.nd.android.backup.sysdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

final class CloudRestoreResultReceiver extends BroadcastReceiver
{
	final SysDataCloudBackupActivity activity;
	private CloudRestoreResultReceiver(SysDataCloudBackupActivity activity)
	{
		this.activity = activity; 
	}
	CloudRestoreResultReceiver(SysDataCloudBackupActivity activity, byte marker)
	{
		this(activity);
	}
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals("action_myphone_mybackup_CALL_RESTORE_RETURN"))
		{
			activity.mainHandler.removeCallbacks(activity.timeoutTask);
			Bundle extra = intent.getExtras();
			String ret = extra.getString("ret");
			System.out.println(ret);
			Toast.makeText(activity, ret, Toast.LENGTH_SHORT).show();
			// The outcome is matched by its display text, so any other text, including null,
			// leaves the activity open.
			if(context.getString(R.string.settings_backup_restore_success).equals(ret))
				activity.finish();
		}
	}

}
