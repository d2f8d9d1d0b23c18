/*
 * Opens the feedback form from the settings screen's feedback row. It starts FeedbackActivity with
 * FLAG_ACTIVITY_NEW_TASK from the settings activity given at construction.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.content.Intent;
import android.view.View;

final class FeedbackOpenListener implements View.OnClickListener {
	final QuickHelperSettingMainActivity activity;
	FeedbackOpenListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(View v) {
		Intent feedbackIntent = new Intent(activity,FeedbackActivity.class);
		feedbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(feedbackIntent);
	}

}
