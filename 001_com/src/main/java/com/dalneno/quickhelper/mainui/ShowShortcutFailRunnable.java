/*
 * Shows the shortcut-failed toast; LaunchAppRunnable posts it to the activity's handler so the
 * toast is made on that handler's thread, not the worker.
 */
package com.dalneno.quickhelper.mainui;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.ToastUtils;

final class ShowShortcutFailRunnable implements Runnable{

	final QuickHelperLauncherShortcutActivity activity;
	
	ShowShortcutFailRunnable(QuickHelperLauncherShortcutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ToastUtils.showToast(
			this.activity, 
			R.string.app_menu_open_app_shortcut_fail);
	}
}
