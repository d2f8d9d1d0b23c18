/*
 * Closes the torch screen when the close button is tapped; finishing runs the activity's
 * onDestroy, which switches the torch off if it is on.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final FlashLightToggleActivity activity;

	CloseClickListener(FlashLightToggleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
