/*
 * Runnable that stores the feedback URL from ApplicationsChangeReceiver in
 * LauncehrUninstallReceiver's static field and only then sends message 0 to the receiver's
 * handler, so the URL is already set when UninstallHandler starts the feedback screen.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import com.nd.android.widget.pandahome.flashlight.ApplicationsChangeReceiver;

final class UninstallRefreshTask implements Runnable {
	final LauncehrUninstallReceiver receiver;

	UninstallRefreshTask(LauncehrUninstallReceiver receiver1) {
		receiver = receiver1;
	}

	public final void run() {
		LauncehrUninstallReceiver.feedbackUrl = ApplicationsChangeReceiver.getFeedbackUrl();
		receiver.handler.sendEmptyMessage(0);
	}
}
