/*
 * Fetches the feedback address, stores it in LauncehrUninstallReceiver.feedbackUrl, then sends
 * message 0 to the receiver's handler, which launches the feedback there.
 */
package com.nd.android.widget.pandahome.flashlight;

import com.nd.android.widget.pandahome.flashlight.uninstallfeedback.LauncehrUninstallReceiver;

final class UninstallRunnable implements Runnable {
	final ApplicationsChangeReceiver receiver;

	UninstallRunnable(ApplicationsChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LauncehrUninstallReceiver.feedbackUrl = ApplicationsChangeReceiver.getFeedbackUrl();
		
		receiver.handler.sendEmptyMessage(0);
	}
}
