/*
 * Exports the checked items on a worker thread, records each returned id in an index file named
 * after the run's timestamp, then sends message 0 to tell the activity the backup finished.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.contacts.BackupExporter;
import com.nd.android.backup.sysdata.util.FileUtils;

final class BackupIndexWriter implements Runnable {
	final SysDataBackupActivity activity;
	
	BackupIndexWriter(SysDataBackupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		int[] ids = BackupExporter.exportAll(activity.getContentResolver(), activity, activity.initHandler,
				activity.adapter.checkedPositions, activity.backupPath);
		StringBuilder builder = new StringBuilder();
		
		for (int id : ids) {
			// Each id becomes one line ending in CR LF, so ids 3 and 7 give two lines, 3 then 7.
			builder.append(id + "\r\n");
		}
		
		FileUtils.writeContent2SDCard(builder.toString(), BackupConfig.backupDir + "index/", activity.timestamp + ".txt");
		activity.backupFinishedHandler.sendEmptyMessage(0);
	}
}
