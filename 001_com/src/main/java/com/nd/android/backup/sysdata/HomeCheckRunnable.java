/*
 * Sends message -1000 to the activity's backupFinishedHandler; in CloudStateHandler that code
 * clears running, restores the footer and shows a toast.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;

final class HomeCheckRunnable implements Runnable {
	final SysDataCloudBackupActivity activity;

	HomeCheckRunnable(
			final SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Handler handler = activity.backupFinishedHandler;
		handler.sendEmptyMessage(-1000);
	}
}
