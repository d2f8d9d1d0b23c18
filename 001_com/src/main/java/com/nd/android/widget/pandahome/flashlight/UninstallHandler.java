/*
 * When UninstallRunnable sends message 0, this calls LauncehrUninstallReceiver.launchFeedback with
 * the receiver's context, and skips the call if that context is null.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.os.Handler;
import android.os.Message;

import com.nd.android.widget.pandahome.flashlight.uninstallfeedback.LauncehrUninstallReceiver;

final class UninstallHandler extends Handler {
	final ApplicationsChangeReceiver receiver;

	UninstallHandler(ApplicationsChangeReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(receiver.context != null && msg.what == 0){
			LauncehrUninstallReceiver.launchFeedback(receiver.context);
		}
	}
}
