package com.nd.android.widget.pandahome.flashlight;

final class ToggleFlashTask implements Runnable
{
	final FlashLightToggleActivity activity;

	ToggleFlashTask(FlashLightToggleActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Order matters: hold the wake lock, set torchOn, then toggle the torch using the
	 * activity's surface holder.
	 */
	@Override
	public final void run()
	{
		FlashLightController.acquireWakeLock(this.activity);
		this.activity.torchOn = true;
		FlashLightController.toggleTorch(this.activity.getApplicationContext(), this.activity.surfaceHolder);
	}
}
