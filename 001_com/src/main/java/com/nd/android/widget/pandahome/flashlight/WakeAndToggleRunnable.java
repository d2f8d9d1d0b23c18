/*
 * Same steps as ThreadedToggleRunnable, but run on whatever thread executes it: keep the screen
 * bright, set torchOn, toggle the flash.
 */
package com.nd.android.widget.pandahome.flashlight;

final class WakeAndToggleRunnable implements Runnable {
	final FlashLightToggleActivity activity;
	WakeAndToggleRunnable(FlashLightToggleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		FlashLightUtil.acquireWakeLock(activity);
		activity.torchOn = true;
		FlashLightUtil.toggleFlash(activity.getApplicationContext(), activity.surfaceHolder);
	}
}
