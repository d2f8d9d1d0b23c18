/*
 * Runs on the feedback handler's thread and shows the success toast. It reaches the activity
 * through the SubmitFeedbackTask it holds.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.ToastUtils;

final class SubmitSuccessTask implements Runnable {
	final  SubmitFeedbackTask task;
	SubmitSuccessTask(SubmitFeedbackTask task){
		this.task = task;
	}
	@Override
	public final void run() {
		 ToastUtils.showToast(task.activity, R.string.quick_helper_setting_feedback_success_tips);
	}

}
