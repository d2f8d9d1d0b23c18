/*
 * Sends code -1000 to the backup screen's backupFinishedHandler when run, so the step can be
 * posted or scheduled as a task.
 */
package com.nd.android.backup.sysdata;

final class SendHomeMissingMessageRunnable implements Runnable {
	final SysDataBackupActivity activity;

	SendHomeMissingMessageRunnable(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.backupFinishedHandler.sendEmptyMessage(-1000);
	}
}
