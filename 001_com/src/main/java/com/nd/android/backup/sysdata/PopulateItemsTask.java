/*
 * Fills the activity's shared item list with three fixed entries, each a label and an icon from
 * resources, so they take positions 0, 1 and 2. It then signals itemsLoadedHandler so the adapter
 * is built on the main thread; onCreate starts it through TaskExecutor.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.sysdata.backup.R;

final class PopulateItemsTask implements Runnable {
		final SysDataBackupActivity activity;

		PopulateItemsTask(SysDataBackupActivity activity){
			this.activity = activity;
		}
		
		@Override
		public final void run() {
			AppEntry appEntry = new AppEntry();
			appEntry.label = activity
					.getString(R.string.myhone_contants);
			appEntry.iconResId = R.drawable.myphone_backup_constacts;
			activity.items.add(appEntry);

			appEntry = new AppEntry();
			appEntry.label = activity.getString(R.string.myhone_sms);
			appEntry.iconResId = R.drawable.myphone_backup_sms;
			activity.items.add(appEntry);

			appEntry = new AppEntry();
			appEntry.label = activity.getString(R.string.myhone_calllog);
			appEntry.iconResId = R.drawable.myphone_backup_calllog;
			activity.items.add(appEntry);

			// The empty message 0 is sent only after all three adds, so the adapter is never built
			// over a partly filled list.
			activity.itemsLoadedHandler.sendEmptyMessage(0);
		}
	}
