/*
 * Closes the shortcut activity when its dimmed full-screen backdrop is tapped, which also posts
 * the spinner cleanup from finish.
 */
package com.dalneno.quickhelper.mainui;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener{

	final QuickHelperLauncherShortcutActivity activity;
	
	FinishOnClickListener(QuickHelperLauncherShortcutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
