/*
 * Back button handler for the settings screen. It finishes QuickHelperSettingMainActivity, which
 * closes the screen.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {
	final QuickHelperSettingMainActivity activity;
	SettingBackListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
