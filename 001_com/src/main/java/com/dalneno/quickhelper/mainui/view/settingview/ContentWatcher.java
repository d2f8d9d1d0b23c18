/*
 * Keeps the feedback content field at 250 characters or fewer. After each edit it reads the
 * activity's contentEdit. If the text is longer, it shows a tip toast, keeps only the first 250
 * characters and moves the cursor to the end.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.ToastUtils;

final class ContentWatcher implements TextWatcher
{
	final FeedbackActivity activity;
	ContentWatcher(FeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable arg0)
	{
		String content = activity.contentEdit.getText().toString();
        if(content.length() > 250)
        {
            ToastUtils.showToast(activity, R.string.quick_helper_setting_feedback_content_tip1);
            // This setText fires afterTextChanged again, but the text is now exactly 250
            // characters, so the check fails and nothing else happens. For example, pasting 260
            // characters leaves the first 250.
            activity.contentEdit.setText(content.substring(0, 250));
            Editable editable = activity.contentEdit.getText();
            activity.contentEdit.setSelection(editable.length());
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
