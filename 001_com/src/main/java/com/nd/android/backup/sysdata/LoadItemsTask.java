package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.SysDataItem;
import com.nd.app.res.Drawables;

/**
 * Fills positions 0 to 2 with contacts, SMS and call log, then sends message 0 to listHandler. It
 * runs on a TaskRunner thread and writes into activity.items directly.
 */
final class LoadItemsTask implements Runnable {
	final SysDataBackupActivity activity;

	LoadItemsTask(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		SysDataItem entry = new SysDataItem();
		entry.name = activity.getString(com.nd.app.res.Strings.contacts);
		entry.iconRes = Drawables.contacts_icon;
		activity.items.add(entry);
		entry = new SysDataItem();
		entry.name = activity.getString(com.nd.app.res.Strings.sms);
		entry.iconRes = Drawables.sms_icon;
		activity.items.add(entry);
		entry = new SysDataItem();
		entry.name = activity.getString(com.nd.app.res.Strings.call_log);
		entry.iconRes = Drawables.call_log_icon;
		activity.items.add(entry);
		
		activity.listHandler.sendEmptyMessage(0);
	}
}
