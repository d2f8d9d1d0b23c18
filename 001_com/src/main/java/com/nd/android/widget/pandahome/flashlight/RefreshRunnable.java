/*
 * Each run creates a new ThreadStarter for the activity and runs it directly on the calling
 * thread.
 */
package com.nd.android.widget.pandahome.flashlight;

final class RefreshRunnable implements Runnable
{
	final FlashLightToggleActivity activity;

	RefreshRunnable(FlashLightToggleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		new ThreadStarter(activity).run();
	}
}
