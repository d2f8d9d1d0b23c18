/*
 * Saves the gesture switch through GestureOpenAppManager each time the settings checkbox changes.
 * Checked stores side 2. Unchecked stores side 3 and also logs an analytics event.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.widget.CompoundButton;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.gestureview.GestureOpenAppManager;

final class GestureCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final QuickHelperSettingMainActivity activity;
	GestureCheckedListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The value 2 equals MainAppSortUtil's default direction, VIEW_DIRECTION_LEFT.
			GestureOpenAppManager.getInstance().setSide(activity, 2);
		}
		else {
			// 3 表示关闭手势
			GestureOpenAppManager.getInstance().setSide(activity, 3);
			Analytics.onEvent(activity, 28100302);
		}
	}

}
