/*
 * Click listener that finishes the given FlashLightToggleActivity whenever the view it is attached
 * to is clicked.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final FlashLightToggleActivity activity;

	FinishClickListener(FlashLightToggleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
