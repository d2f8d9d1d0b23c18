/*
 * Sends a progress text through the given Handler as a Message whose data Bundle holds it under
 * the key "message".
 */
package com.nd.android.backup.sysdata.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Reports progress of backup task.
 */
public final class ProgressReporter {
	public static void sendProgress(Handler handler, String message) {
        Message handlerMessage = handler.obtainMessage();

		Bundle data = new Bundle();
		data.putString("message", message);
        handlerMessage.setData(data);

        handler.sendMessage(handlerMessage);
    }
}
