/*
 * Appends three entries to the activity's item list, each with a label string and an icon
 * resource, then sends message 0 to itemsLoadedHandler.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.sysdata.backup.R;

final class LoadItemsTask implements Runnable {
	final SysDataBackupActivity activity;

	LoadItemsTask(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		AppEntry entry = new AppEntry();
		entry.label = activity.getString(R.string.myhone_contants);
		entry.iconResId = R.drawable.myphone_backup_constacts;
		activity.items.add(entry);
		entry = new AppEntry();
		entry.label = activity.getString(R.string.myhone_sms);
		entry.iconResId = R.drawable.myphone_backup_sms;
		activity.items.add(entry);
		entry = new AppEntry();
		entry.label = activity.getString(R.string.myhone_calllog);
		entry.iconResId = R.drawable.myphone_backup_calllog;
		activity.items.add(entry);
		
		// The message is sent only after all three adds, so whatever handles it sees the full list
		// in the order added.
		activity.itemsLoadedHandler.sendEmptyMessage(0);
	}
}
