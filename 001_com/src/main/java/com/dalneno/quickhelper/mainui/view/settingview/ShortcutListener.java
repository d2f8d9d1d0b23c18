/*
 * Toolbox row handler. It asks ShortcutHelper to add the toolbox shortcut, then shows the
 * shortcut-created toast once that call returns.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.recommend.ShortcutHelper;
import com.dalneno.quickhelper.util.ToastUtils;

final class ShortcutListener implements View.OnClickListener {
	final QuickHelperSettingMainActivity activity;
	ShortcutListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(View v) {
		ShortcutHelper.addToolboxShortcut(activity);
		ToastUtils.showToast(activity, R.string.app_menu_create_app_shortcut_success);
	}

}
