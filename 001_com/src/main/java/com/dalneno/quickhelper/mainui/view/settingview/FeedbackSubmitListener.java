/*
 * Checks the feedback form on submit and hands the upload to a background task. The checks run in
 * order: network, then contact, then content. The first check that fails shows its toast and stops
 * the submit.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.os.Handler;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.DeviceUtils;
import com.dalneno.quickhelper.util.TaskRunner;
import com.dalneno.quickhelper.util.TextCodec;
import com.dalneno.quickhelper.util.ToastUtils;

final class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackActivity activity;
	FeedbackSubmitListener(FeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if (!DeviceUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, R.string.quick_helper_setting_feedback_no_internet);
			return;
		}
		String content = activity.contentEdit.getText().toString();
		String email = activity.emailEdit.getText().toString();
		// The contact must be non-empty and must pass either TextCodec's email test or its
		// phone-number test.
		boolean isRightContact = !TextCodec.isEmpty(email)&&(TextCodec.isEmail(email)||TextCodec.isPhoneNumber(email));
		if (!isRightContact) {
			ToastUtils.showToast(activity, R.string.quick_helper_setting_feedback_contact_none);
			return;
		}
		if (content == null || content.trim().length() == 0) {
			ToastUtils.showToast(activity, R.string.quick_helper_setting_feedback_content_none);
			return;
		}
		// Content is cut to 250 characters again before sending, the same limit ContentWatcher
		// applies.
		if(content.length() > 250) {
			content = content.substring(0, 250);
		}
		// The Handler is created here, in onClick on the UI thread, so SubmitFeedbackTask can post
		// its result toast back to this thread.
		Handler handler = new Handler();
		SubmitFeedbackTask task = new SubmitFeedbackTask(activity, content, email, handler);
		TaskRunner.executeCached(task);
	}
}
