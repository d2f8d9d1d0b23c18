/*
 * Runs a restore on the calling thread from sourceDirPath for the checked positions, with progress
 * going to initHandler. It sends code 2 to backupFinishedHandler once restoreFromLocalArchive
 * returns.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.contacts.ArchiveRestorer;

import java.io.File;

final class RestoreBackupRunnable implements Runnable {
	final SysDataBackupActivity activity;

	RestoreBackupRunnable(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ArchiveRestorer.restoreFromLocalArchive(
				activity.getContentResolver(), activity, new File(
						activity.sourceDirPath), activity.initHandler,
				activity.adapter.checkedPositions);
		activity.backupFinishedHandler.sendEmptyMessage(2);
	}
}
