/*
 * On its own thread it holds the screen wake lock, marks the activity's torchOn flag, then toggles
 * the torch with the activity's surface holder.
 */
package com.nd.android.widget.pandahome.flashlight;

final class ToggleThreadTask implements Runnable
{
	final ToggleThreadStarter parent;

	ToggleThreadTask(ToggleThreadStarter parent)
	{
		this.parent = parent;
	}

	@Override
	public final void run()
	{
		FlashLightController.acquireWakeLock(this.parent.activity);
		this.parent.activity.torchOn = true;
		FlashLightController.toggleTorch(this.parent.activity.getApplicationContext(), this.parent.activity.surfaceHolder);
	}
}
