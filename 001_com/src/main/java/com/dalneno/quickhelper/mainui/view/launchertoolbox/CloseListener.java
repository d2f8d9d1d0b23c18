/*
 * Click handler that finishes the CaptureResultActivity it was given, closing the result screen
 * when the bound view is tapped.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.view.View;

final class CloseListener implements View.OnClickListener {
	final CaptureResultActivity activity;

	CloseListener(CaptureResultActivity captureResultActivity) {
		this.activity = captureResultActivity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
