/*
 * Background backup job: exports the checked categories as archives under cloudBackupPath, zips
 * the home folder when position 3 is checked, then uploads each archive with the session id.
 * Progress goes to initHandler, and the outcome goes to doneHandler after the uploads or to
 * backupFinishedHandler when running was already cleared.
 */
package com.nd.android.backup.sysdata;

import android.content.ContentResolver;

import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.contacts.BackupExporter;
import com.nd.android.backup.sysdata.contacts.ProgressReporter;
import com.nd.android.backup.sysdata.common.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

final class BackupRunnable implements Runnable {
	final SysDataCloudBackupActivity activity;

	BackupRunnable(
			final SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ContentResolver mResolver = activity.getContentResolver();
		List<String> archiveNames = BackupExporter.exportArchives(mResolver,activity, activity.initHandler, activity.adapter.checkedPositions,activity.cloudBackupPath);

		// Message 111 is sent once export is done, so the UI can open its uploading dialog before
		// the zip and upload steps.
		activity.backupFinishedHandler.sendEmptyMessage(111);
		if (activity.adapter.checkedPositions.contains(3)) {
			// Position 3 is the fourth list row; its archive is added by name so the upload loop
			// below includes it.
			archiveNames.add("91home.zip");
			String backupDirPath = activity.cloudBackupPath + "91home/";
			try {
				// A zip failure is logged and the stopped path is taken instead of uploading.
				ZipUtils.zipFiles(new File(backupDirPath).listFiles(), activity.cloudBackupPath + "91home.zip");
			} catch (IOException e) {
				e.printStackTrace();
				BackupConfig.running.set(false);
			}
		}

		// Set before uploading, so text progress goes to the progress dialog rather than to the
		// stop button label.
		activity.uploadStarted = true;
		if (BackupConfig.running.get()) {
			for (String archiveName : archiveNames) {
				ProgressReporter.sendProgress(activity.initHandler, activity.uploadNames.get(archiveName));
				// A failed upload does not stop the remaining ones, but the run ends as stopped, not
				// complete.
				int result = CloudApi.upload(activity,archiveName, activity.sessionId);
				System.out.println(result);
				if (result != HttpURLConnection.HTTP_OK) BackupConfig.running.set(false);
			}
			activity.doneHandler.sendEmptyMessage(0);
		} else {
			activity.backupFinishedHandler.sendEmptyMessage(0);
		}
	}
}
