/*
 * Worker started by DelayedStartRunnable: holds the screen bright, marks the activity's torch on,
 * then toggles the flash onto the activity's surface.
 */
package com.nd.android.widget.pandahome.flashlight;

/** 线程启动手电筒 **/
final class ThreadedToggleRunnable implements Runnable {
	final DelayedStartRunnable parent;
	ThreadedToggleRunnable(DelayedStartRunnable delayed) {
		parent = delayed;
	}
	@Override
	public final void run() {
		FlashLightUtil.acquireWakeLock(parent.activity);
		parent.activity.torchOn = true;
		FlashLightUtil.toggleFlash(parent.activity.getApplicationContext(), parent.activity.surfaceHolder);
	}
}
