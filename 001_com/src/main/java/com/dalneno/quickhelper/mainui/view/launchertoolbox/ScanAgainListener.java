/*
 * Click handler that opens the scanner capture screen again through ScannerLauncher, using the
 * result activity as context; it does not finish the result activity.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.view.View;

final class ScanAgainListener implements View.OnClickListener {
	final CaptureResultActivity activity;

	ScanAgainListener(CaptureResultActivity captureResultActivity) {
		this.activity = captureResultActivity;
	}

	public final void onClick(View view) {
		ScannerLauncher.startCapture(this.activity);
	}
}
