package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import com.dalneno.quickhelper.mainui.versionupdate.task.TaskRunner;

/**
 * Runs the URL probe through TaskRunner and dismisses the progress dialog if the probe does not
 * finish.
 */
final class ResolveUrlTask implements Runnable {
	final CaptureResultActivity activity;
	final String url;
	final boolean openAfterCheck;

	ResolveUrlTask(CaptureResultActivity activity, String url, boolean openAfterCheck) {
		this.activity = activity;
		this.url = url;
		this.openAfterCheck = openAfterCheck;
	}

	public final void run() {
		TaskRunner.getInstance();
		// The dialog is dismissed only when the state is not SUCCEED. Otherwise UrlProbeTask
		// handles it.
		if (TaskRunner.runTask(new UrlProbeTask(this)).state != TaskRunner.TaskResult.TaskState.SUCCEED && this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
	}
}
