/*
 * Deletes the checked backups off the main thread. For each checked position it removes the
 * archive and its index file. Then, on the UI thread, it drops those entries, clears the selection
 * and sends message 0 to refreshHandler.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.BackupInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DeleteSelectedBackupsRunnable implements Runnable {
	final SysBackupMainActivity activity;

	DeleteSelectedBackupsRunnable(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<BackupInfo> itemsToRemove = new ArrayList<BackupInfo>();
		for (Integer index : activity.adapter.checkedPositions) {
			try {
				BackupInfo backupInfo = activity.backupItems
						.get(index);
				new File(backupInfo.dataPath).delete();
				// The index name is the text between the last "/" and the last ".", so "/x/a1.zip"
				// gives index/a1.txt. A path with no "." throws here, and that item is never added
				// to the removal list.
				String indexFileName = backupInfo.dataPath.substring(
						backupInfo.dataPath.lastIndexOf("/") + 1,
						backupInfo.dataPath.lastIndexOf("."));
				new File(BackupConfig.backupDir + "index/" + indexFileName
						+ ".txt").delete();
				itemsToRemove.add(backupInfo);
			} catch (Exception e) {
			}
		}
		final List<BackupInfo> removed = itemsToRemove;
		// The shown list changes on the main thread only, as in LoadBackupListRunnable.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.backupItems.removeAll(removed);
				activity.adapter.checkedPositions.clear();
				activity.adapter.notifyDataSetChanged();
				activity.refreshHandler.sendEmptyMessage(0);
			}
		});
	}
}
