/*
 * Handler that, on message 0, opens the feedback screen through
 * LauncehrUninstallReceiver.launchFeedback with the receiver's context; it does nothing when that
 * context is null or for any other message code.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.os.Handler;
import android.os.Message;

final class UninstallHandler extends Handler {
	final LauncehrUninstallReceiver receiver;

	UninstallHandler(LauncehrUninstallReceiver receiver1) {
		receiver = receiver1;
	}

	public final void handleMessage(Message msg) {
		if (receiver.context == null) {

		} else {
			switch (msg.what) {
			case 0:
				/**
				 * 启动反馈界面
				 */
				LauncehrUninstallReceiver.launchFeedback(receiver.context);
				break;
			}
		}
	}
}
