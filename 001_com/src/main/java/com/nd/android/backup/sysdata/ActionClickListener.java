package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.backup.res.Ids;
import com.nd.backup.res.Strings;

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
		if(activity.adapter.selected.size() <= 0)
			Toast.makeText(activity, activity.getString(Strings.noSelection), 0).show();
		else
		if(activity.restoreMode)
			SysDataCloudBackupActivity.runRestore(activity);
		else
		{
			LinearLayout linearlayout = (LinearLayout)activity.findViewById(Ids.progressPanel);
			activity.selectAllButton.setVisibility(View.GONE);
			linearlayout.setVisibility(View.VISIBLE);
			SysDataCloudBackupActivity.showConfirmPanel(activity);
		}
	}
}
