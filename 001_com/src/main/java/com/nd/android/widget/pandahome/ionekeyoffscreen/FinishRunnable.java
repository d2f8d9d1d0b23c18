/*
 * Finishes the activity held by the given ScreenOffReceiver when run, for posting on a handler.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

final class FinishRunnable implements Runnable {
	
	final ScreenOffReceiver receiver;

	FinishRunnable(ScreenOffReceiver receiver) {
		this.receiver = receiver;
	}

	public final void run() {		
		this.receiver.activity.finish();
	}
}
