/*
 * Rebuilds the list of saved backups. A worker lists the zip archives and turns each name into an
 * entry through buildBackupItem. It then hands the finished list to the UI thread, which swaps it
 * in and sends message 1 to refreshHandler.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.BackupInfo;
import com.nd.android.backup.sysdata.common.StorageUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class LoadBackupListRunnable implements Runnable {
	final SysBackupMainActivity activity;

	LoadBackupListRunnable(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// The scan starts after a 100 ms pause; an interrupt is only logged and the load goes
			// on.
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		final List<BackupInfo> loaded = new ArrayList<BackupInfo>();
		// Both formatters are built once and shared by every entry; this pattern prints 12.34 as
		// "12.3KB".
		DecimalFormat df = new DecimalFormat("#0.0KB");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] backupNames;
		int j = (backupNames = (String[]) StorageUtils.listZipFiles().toArray(new String[0])).length;
		for (int i = 0; i < j; i++) {
			String item = backupNames[i];
			BackupInfo bkItem = activity.buildBackupItem(item, df, fmt);
			// Names for which buildBackupItem returns null are left out of the list.
			if (bkItem != null) {
				loaded.add(bkItem);
			}
		}
		// The list that the adapter shows changes on the main thread only, so no layout pass sees
		// it half-built.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.backupItems.clear();
				activity.backupItems.addAll(loaded);
				activity.adapter.notifyDataSetChanged();
				activity.refreshHandler.sendEmptyMessage(1);
			}
		});
	}
}
