package com.nd.android.backup.sysdata.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Reports progress of backup task.
 */
public final class ProgressReporter {
	/**
	 * Posts the text to handler under the key "message". The handler must not be null.
	 */
	public static void sendProgress(Handler handler, String message) {
        Message handlerMessage = handler.obtainMessage();

		Bundle b1 = new Bundle();
		b1.putString("message", message);
        handlerMessage.setData(b1);

        handler.sendMessage(handlerMessage);
    }
}
