/*
 * Posted by FlashLightToggleActivity with a 200 ms delay, it moves the torch start off the main
 * thread by starting a TorchStartTask thread.
 */
package com.nd.android.widget.pandahome.flashlight;

final class ThreadStarter implements Runnable {
	final FlashLightToggleActivity activity;

	ThreadStarter(FlashLightToggleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		new Thread(new TorchStartTask(this)).start();
	}
}
