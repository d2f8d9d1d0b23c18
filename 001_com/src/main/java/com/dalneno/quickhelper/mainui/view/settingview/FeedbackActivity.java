/*
 * Feedback form screen. onCreate inflates the layout, renders both hint labels from HTML string
 * resources, and attaches watchers that limit the content and contact fields. It also attaches the
 * back and submit listeners. contentEdit and emailEdit are package-private, and ContentWatcher,
 * EmailWatcher and FeedbackSubmitListener read and rewrite them directly.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;

/** 系统设置-意见反馈*/
public class FeedbackActivity extends Activity{
	/**反馈内容*/
	EditText contentEdit;
	/**用户联系方式*/
	EditText emailEdit;
	
	/**标题栏返回按钮*/
	private ImageView backButton;
	/**内容提示*/
	private TextView contentTitle;
	/**邮箱提示*/
	private TextView emailTitle;
	/**提交反馈按钮*/
	private TextView submitButton;
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		backButton = (ImageView)findViewById(R.id.quick_helper_back_btn);
		contentTitle = (TextView)findViewById(R.id.feedback_content_title);
		emailTitle = (TextView)findViewById(R.id.feedback_email_title);
		// Html.fromHtml turns any markup in the hint strings into styled text before it is shown.
		contentTitle.setText(Html.fromHtml(getString(R.string.quick_helper_setting_feedback_content_tip)));
		emailTitle.setText(Html.fromHtml(getString(R.string.quick_helper_setting_feedback_email_tip)));
		contentEdit = (EditText)findViewById(R.id.feedback_content);
		emailEdit = (EditText)findViewById(R.id.feedback_email);
		submitButton = (TextView)findViewById(R.id.feedbakc_submit_btn);
		// The watchers are added only after both fields are looked up, because each watcher reads
		// its field through this activity.
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		emailEdit.addTextChangedListener(new EmailWatcher(this));
		backButton.setOnClickListener(new FeedbackBackListener(this));
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
	
}
