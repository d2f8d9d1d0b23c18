/*
 * Moves backups from an older layout into the current one on a worker thread. Names from
 * StorageUtils.listXmlFiles that are not in old.txt are exported through the activity. Then every
 * subdirectory of the backup root other than index and app is deleted, and message 0 goes to
 * refreshHandler.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.contacts.ProgressReporter;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.IoUtils;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

final class ScanOldBackupRunnable implements Runnable {
	final SysBackupMainActivity activity;

	ScanOldBackupRunnable(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// createFile2SDCard is called before the file is opened below; its lines are then
			// decoded as GBK.
			FileUtils.createFile2SDCard(BackupConfig.backupDir, "old.txt");
			File oldFile = new File(BackupConfig.backupDir, "old.txt");
			List<String> oldBackupDirNames = IoUtils.readLines(
					new FileInputStream(oldFile), "GBK");
			List<String> backupDirNames = StorageUtils.listXmlFiles();
			// removeAll drops every name that also appears in old.txt: listed a, b and c with
			// old.txt holding b leaves a and c to export.
			backupDirNames.removeAll(oldBackupDirNames);
			if (!backupDirNames.isEmpty()) {
				ProgressReporter.sendProgress(activity.resultHandler,
						activity.getString(R.string.myhone_backup_old_data));
				String[] dirNames;
				int j = (dirNames = backupDirNames
						.toArray(new String[backupDirNames.size()])).length;
				for (int i = 0; i < j; i++) {
					String fileName = dirNames[i];
					String backupDir = BackupConfig.backupDir + fileName;
					activity.exportBackup(backupDir, fileName);
				}
			}
			File rootDir = new File(BackupConfig.backupDir);
			if (rootDir.exists()) {
				File[] files;
				// listFiles returns null when the directory can't be read, and that case counts as
				// zero entries.
				int j = (files = rootDir.listFiles()) == null ? 0 : files.length;
				for (int i = 0; i < j; i++) {
					File file = files[i];
					if ((file.isDirectory())
							&& (!"index".equals(file.getName()))
							&& (!"app".equals(file.getName()))) {
						FileUtils.deleteDir4SDCard(file.getAbsolutePath());
					}
				}
			}
			// An I/O failure anywhere above ends the run without sending this message.
			activity.refreshHandler.sendEmptyMessage(0);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
