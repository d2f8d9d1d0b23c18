/*
 * Keeps the feedback contact field at 40 characters or fewer, in the same way ContentWatcher
 * limits content. When the text is too long, it shows the shared tip string, keeps the first 40
 * characters and puts the cursor at the end.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.ToastUtils;

final class EmailWatcher implements TextWatcher
{
	final FeedbackActivity activity;
	EmailWatcher(FeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable arg0)
	{
		String email = activity.emailEdit.getText().toString();
        if(email.length() > 40)
        {
            ToastUtils.showToast(activity, R.string.quick_helper_setting_feedback_content_tip1);
            // The re-entrant afterTextChanged call sees exactly 40 characters and does nothing, so
            // the text is cut once. Typing 45 characters leaves the first 40.
            activity.emailEdit.setText(email.substring(0, 40));
            Editable editable = activity.emailEdit.getText();
            activity.emailEdit.setSelection(editable.length());
        }
	}
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3)
	{
		
	}
	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3)
	{
		
	}
}
