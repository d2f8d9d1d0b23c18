/*
 * Background job that builds one feedback message from the content and contact fields and posts it
 * as the content form field. It then posts SubmitSuccessTask to the UI handler and finishes the
 * feedback activity.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.os.Handler;

import com.dalneno.quickhelper.net.HttpRequest;

import java.util.HashMap;

final class SubmitFeedbackTask implements Runnable {
	final FeedbackActivity activity;
	final String content;
	final String email;
	final Handler handler;
	SubmitFeedbackTask(FeedbackActivity activity, String content, String eamil, Handler hanHandler){
		this.activity = activity;
		this.content = content;
		this.email = eamil;
		this.handler = hanHandler;
	}
	@Override
	public final void run() {
        // The message places a fixed tag between URL-encoded # marks (%23), then adds the content,
        // an @ sign and the contact.
        String msg = "%23\u53cc\u5f00\u52a9\u624b%23"+content+"@"+email;
        String url = "http://feedback.example/feedback/setFeedbackInfo.do";
        HttpRequest httpRequest = new HttpRequest(url);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("content", msg);
        httpRequest.post(map);
        SubmitSuccessTask task = new SubmitSuccessTask(this);
        handler.post(task);
        activity.finish();
	}

}
