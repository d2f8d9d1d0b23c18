package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.BackupInfo;
import com.nd.android.backup.sysdata.util.StorageUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Rebuilds backupItems from the stored backup names and then sends message 1 to bind the list.
 */
final class LoadBackupListRunnable implements Runnable {
	final SysBackupMainActivity activity;

	LoadBackupListRunnable(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.backupItems.clear();
		// Example: 1.5 formats as "1.5KB" and 12.34 as "12.3KB".
		DecimalFormat df = new DecimalFormat("#0.0KB");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] backupNames;
		int j = (backupNames = StorageUtils.listBackupNames()).length;
		for (int i = 0; i < j; i++) {
			String item = backupNames[i];
			BackupInfo bkItem = activity.buildBackupItem(item, df, fmt);
			// Names that buildBackupItem cannot turn into an item (null) are left out.
			if (bkItem != null) {
				activity.backupItems.add(bkItem);
			}
		}
		activity.refreshHandler.sendEmptyMessage(1);
	}
}
