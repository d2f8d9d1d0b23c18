/*
 * Starts a new thread running ToggleThreadTask, so the torch toggle runs off the calling thread.
 */
package com.nd.android.widget.pandahome.flashlight;

final class ToggleThreadStarter implements Runnable
{
	final FlashLightToggleActivity activity;

	ToggleThreadStarter(FlashLightToggleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		new Thread(new ToggleThreadTask(this)).start();
	}
}
