/*
 * Click handler that shares a CaptureResultActivity's scan result as plain text through the system
 * chooser and then closes the activity.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.dalneno.quickhelper.R;

final class ShareResultListener implements View.OnClickListener {
	final CaptureResultActivity activity;
	final Resources resources;

	ShareResultListener(CaptureResultActivity captureResultActivity, Resources resources) {
		this.activity = captureResultActivity;
		this.resources = resources;
	}

	public final void onClick(View view) {
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		String string = resources.getString(R.string.widget_baidu_scan_result_share, this.activity.scanResult);
		// The same formatted text goes in sms_body and in EXTRA_TEXT, so messaging apps that read
		// sms_body and other share targets both receive it.
		intent.putExtra("sms_body", string);
		intent.putExtra("android.intent.extra.SUBJECT", resources.getString(R.string.widget_baidu_scan_result_share_title));
		intent.putExtra("android.intent.extra.TEXT", string);
		this.activity.startActivity(Intent.createChooser(intent, resources.getString(R.string.settings_home_apps_share_title)));
		// Finishing right after startActivity closes the result screen while the chooser is still
		// open.
		this.activity.finish();
	}
}
