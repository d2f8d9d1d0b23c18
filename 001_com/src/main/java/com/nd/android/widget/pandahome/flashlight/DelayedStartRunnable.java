/*
 * Posting this runnable starts a new thread that runs ThreadedToggleRunnable for the same
 * activity, so the torch is lit off the posting thread.
 */
package com.nd.android.widget.pandahome.flashlight;

/** 延时启动线程 **/
final class DelayedStartRunnable implements Runnable {
	final FlashLightToggleActivity activity;
	DelayedStartRunnable(FlashLightToggleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		new Thread(new ThreadedToggleRunnable(this)).start();
	}
}
