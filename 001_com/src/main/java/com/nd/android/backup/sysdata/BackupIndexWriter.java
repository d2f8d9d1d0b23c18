package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.provider.IdCollector;
import com.nd.android.backup.sysdata.util.BackupFiles;

/**
 * Collects the ids of the selected data and writes them one per line to index/<timestamp>.txt.
 */
final class BackupIndexWriter implements Runnable {
	final SysDataBackupActivity activity;
	
	BackupIndexWriter(SysDataBackupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		int[] ids = IdCollector.collectIds(activity.getContentResolver(), activity, activity.startHandler,
				activity.adapter.selected, activity.backupDir);
		StringBuilder builder = new StringBuilder();
		
		for (int id : ids) {
			// CRLF separators: ids {5, 12} become "5\r\n12\r\n". No ids yield an empty file.
			builder.append(id + "\r\n");
		}
		
		BackupFiles.writeFile(builder.toString(), BackupState.baseDir + "index/", activity.timestamp + ".txt");
		// Sent only after the index file is written.
		activity.resultHandler.sendEmptyMessage(0);
	}
}
