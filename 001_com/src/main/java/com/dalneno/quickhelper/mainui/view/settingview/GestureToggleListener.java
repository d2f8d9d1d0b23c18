/*
 * Lets a tap anywhere on the gesture row flip the checkbox. setChecked then calls
 * GestureCheckedListener, which saves the new state.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.view.View;

final class GestureToggleListener implements View.OnClickListener {
	final QuickHelperSettingMainActivity activity;
	GestureToggleListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(View v) {
		boolean isChecked = activity.gestureCheckBox.isChecked();
		activity.gestureCheckBox.setChecked(!isChecked);
	}

}
