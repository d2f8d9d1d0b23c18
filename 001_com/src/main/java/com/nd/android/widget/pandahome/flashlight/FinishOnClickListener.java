/*
 * Click listener that closes the given activity by calling finish() on any click of its view.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener
{
	final FlashLightToggleActivity activity;

	FinishOnClickListener(FlashLightToggleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.finish();
	}
}
