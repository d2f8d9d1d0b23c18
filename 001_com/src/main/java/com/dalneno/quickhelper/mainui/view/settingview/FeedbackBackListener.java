/*
 * Back button handler for the feedback screen. Finishing the activity closes the form without
 * submitting anything.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.view.View;

final class FeedbackBackListener implements View.OnClickListener {
	final FeedbackActivity activity;
	FeedbackBackListener(FeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
