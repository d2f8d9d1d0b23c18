/*
 * On the list-loaded signal it dismisses any showing progress dialog and builds a new
 * SysDataBackupAdapter over activity.items. It then attaches the adapter to listView and sets up
 * the footer.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

final class ListLoadedHandler extends Handler
{
	final SysDataCloudBackupActivity activity;
	ListLoadedHandler(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}

	//处理列表加载完毕消息
	public final void handleMessage(Message message)
	{
		if(activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.adapter = new SysDataBackupAdapter(activity.items, activity, true);
		activity.listView.setAdapter(activity.adapter);
		SysDataCloudBackupActivity.initFooter(activity);
	}
}
