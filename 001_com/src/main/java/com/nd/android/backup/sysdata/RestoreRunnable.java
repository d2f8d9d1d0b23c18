/*
 * Background restore job: clears the local cloud directory, restores the checked categories from
 * the cloud with the session id, and for position 3 unzips the downloaded home archive into the
 * restore folder. It ends by sending message 2 to backupFinishedHandler.
 */
package com.nd.android.backup.sysdata;

import android.content.ContentResolver;
import android.os.Handler;

import com.nd.android.backup.sysdata.contacts.ArchiveRestorer;
import com.nd.android.backup.sysdata.contacts.ProgressReporter;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.sysdata.backup.R;

import java.io.File;

final class RestoreRunnable implements Runnable {
	final SysDataCloudBackupActivity activity;

	RestoreRunnable(
			final SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Handler handler = activity.initHandler;
		// Cleared first so that files left from an earlier run are gone before the restore.
		FileUtils.deleteDir4SDCard(BackupConfig.backupDir + "cloud/");
		ContentResolver mResolver = activity.getContentResolver();
		ArchiveRestorer.restoreFromCloud(mResolver,activity, handler, activity.adapter.checkedPositions, activity.sessionId);

		if (activity.adapter.checkedPositions.contains(3)) {
			ProgressReporter.sendProgress(handler, activity.getString(R.string.myhone_backup_restore_home));
			String homePath = BackupConfig.backupDir + "cloud/restore/91home";
			try {
				ZipUtils.unzip(new File(BackupConfig.backupDir + "cloud/91home.zip"), homePath);
			} catch (Exception e1) {
				// An unzip failure is only logged; message 2 is still sent.
				e1.printStackTrace();
			}
		}
		activity.backupFinishedHandler.sendEmptyMessage(2);
	}
}
