/*
 * Click handler for the settings button that starts QuickHelperSettingMainActivity in a new task
 * without finishing the main activity.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.mainui.view.settingview.QuickHelperSettingMainActivity;

final class SettingClickListener implements View.OnClickListener {
	final QuickHelperMainActivity activity;

	SettingClickListener(QuickHelperMainActivity quickHelperMainActivity) {
		this.activity = quickHelperMainActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, QuickHelperSettingMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
	}
}
