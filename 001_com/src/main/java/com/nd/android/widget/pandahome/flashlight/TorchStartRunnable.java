/*
 * Torch start run directly on a new thread for one device model: holding the FlashLightManager
 * class lock, it acquires the wake lock, sets torchOn and turns the torch on, unless the activity
 * is already destroyed.
 */
package com.nd.android.widget.pandahome.flashlight;

final class TorchStartRunnable implements Runnable {
	final FlashLightToggleActivity activity;

	TorchStartRunnable(FlashLightToggleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		synchronized (FlashLightManager.class) {
			// The screen was closed before this ran: nothing to switch on.
			if (activity.destroyed) return;
			FlashLightManager.acquireWakeLock(activity);
			activity.torchOn = true;

			FlashLightManager.toggleTorch(activity.getApplicationContext(), activity.surfaceHolder);
		}
	}
	
}
