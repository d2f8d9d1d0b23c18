package com.nd.android.backup.sysdata;

import android.content.ContentResolver;

import com.nd.android.backup.sysdata.contacts.BackupExporter;
import com.nd.android.backup.sysdata.util.FileUtils;

/**
 * Exports the selected data and records the exported count of each kind in index/<timestamp>.txt,
 * one per line.
 */
final class WriteBackupIndexRunnable implements Runnable {
	final SysDataBackupActivity activity;

	WriteBackupIndexRunnable(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ContentResolver cr = activity.getContentResolver();
		int[] counts = BackupExporter.exportAll(cr, activity,
				activity.initHandler, activity.adapter.checkedPositions,
				activity.backupPath);

		StringBuilder builder = new StringBuilder();
		int j = counts.length;
		// Counts {4, 17} give "4\r\n17\r\n". An empty array still writes an empty file.
		for (int i = 0; i < j; i++) {
			int count = counts[i];
			builder.append(new StringBuilder(String.valueOf(count)).append(
					"\r\n"));
		}
		FileUtils.writeContent2SDCard(builder.toString(),
				new StringBuilder(String.valueOf(BackupConfig.backupDir))
						.append("index/").toString(),
				new StringBuilder(String.valueOf(activity.timestamp))
						.append(".txt").toString());
		// Message 0 goes through the handler's generic finish branch.
		activity.backupFinishedHandler.sendEmptyMessage(0);
	}
}
