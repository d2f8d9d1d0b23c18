/*
 * Shared click handler for the restore and backup action button. With nothing checked it shows a
 * toast. In restore mode it opens the confirmation dialog. Otherwise it hides the footer, shows
 * the download layout and starts the cloud backup.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

final class ActionClickListener implements View.OnClickListener
{
	final SysDataCloudBackupActivity activity;
	ActionClickListener(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}

	//还原和备份均使用这个click handler
	public final void onClick(View view)
	{
		// An empty selection stops here, so neither restore nor backup can start.
		if(activity.adapter.checkedPositions.size() <= 0)
			Toast.makeText(activity, activity.getString(R.string.myhone_backup_select_nonething), Toast.LENGTH_SHORT).show();
		else
		if(activity.restoreMode)
			SysDataCloudBackupActivity.showRestoreConfirmDialog(activity);
		else
		{
			LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.main_download_layout);
			activity.footerView.setVisibility(View.GONE);
			linearlayout.setVisibility(View.VISIBLE);
			SysDataCloudBackupActivity.beginCloudBackup(activity);
		}
	}
}
