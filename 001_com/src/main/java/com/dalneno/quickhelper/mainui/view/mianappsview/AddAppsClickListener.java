/*
 * Click handler for the add-apps button: while the main activity's addInProgress flag is set, it
 * shows a wait tip instead of opening the picker.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.addappsview.QuickHelperAddAppsActivity;
import com.dalneno.quickhelper.util.ToastUtils;

final class AddAppsClickListener implements View.OnClickListener {
	final QuickHelperMainActivity activity;

	AddAppsClickListener(QuickHelperMainActivity quickHelperMainActivity) {
		this.activity = quickHelperMainActivity;
	}

	public final void onClick(View view) {
		if (this.activity.addInProgress) {
			ToastUtils.showToast(this.activity, R.string.add_more_apps_tips);
		} else {
			Analytics.onEvent(this.activity, 82001221, "tj");
			Intent intent = new Intent(this.activity, QuickHelperAddAppsActivity.class);
			// Request code 1 sends the picker's result to
			// QuickHelperMainActivity.onActivityResult, where result 2 installs the chosen apps
			// and result 3 reopens the picker.
			this.activity.startActivityForResult(intent, 1);
		}
	}
}
