/*
 * Runs on a TaskRunner worker thread and opens, inside the VirtualCore environment, the app that a
 * launcher shortcut names. It reads the package and app names from the activity's intent into the
 * activity's fields, asks VirtualCore for a launch intent and starts it through VActivityManager.
 * Each of the three failure paths does the same steps: it posts a failure toast to the activity's
 * handler, broadcasts removal of the shortcut, opens the main screen unless told not to, and
 * finishes the activity.
 */
package com.dalneno.quickhelper.mainui;

import android.content.Intent;
import android.text.TextUtils;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.recommend.ShortcutHelper;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

final class LaunchAppRunnable implements Runnable{

	final QuickHelperLauncherShortcutActivity activity;
	
	LaunchAppRunnable(QuickHelperLauncherShortcutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Intent it = this.activity.getIntent();
		if(it == null){
			// The toast goes through the handler because this method runs off the UI thread.
			this.activity.handler.post(new ShowShortcutFailRunnable(this.activity));
			ShortcutHelper.removeAppShortcut(
					this.activity, 
					this.activity.packageName, 
					this.activity.appName);
	        Intent intent = this.activity.getIntent();
	        // The extra defaults to true, so the main screen opens unless the intent sets
	        // is_skip_mainactivity to false explicitly.
	        if(intent == null || intent.getBooleanExtra("is_skip_mainactivity", true)) {
	        	Intent mianIntent = new Intent(this.activity, QuickHelperMainActivity.class);
	        	mianIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	this.activity.startActivity(mianIntent);
	        }
			this.activity.finish();
			return;
		}

		// These are stored on the activity so that the failure paths below can pass them to
		// removeAppShortcut.
		this.activity.packageName = it.getStringExtra("packagename");
		this.activity.appName = it.getStringExtra("appname");
		if (TextUtils.isEmpty(this.activity.packageName) 
				|| TextUtils.isEmpty("appname")) {
			this.activity.handler.post(new ShowShortcutFailRunnable(this.activity));
			ShortcutHelper.removeAppShortcut(
					this.activity, 
					this.activity.packageName, 
					this.activity.appName);
	        Intent intent = this.activity.getIntent();
	        if(intent == null || intent.getBooleanExtra("is_skip_mainactivity", true)) {
	        	Intent mianIntent = new Intent(this.activity, QuickHelperMainActivity.class);
	        	mianIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.activity.startActivity(mianIntent);
			}
			this.activity.finish();
			return;
		}
		
		try {
			// preOpt runs before the launch intent is requested, and any Throwable from either
			// call falls through to the shared failure path below.
			VirtualCore.get().preOpt(this.activity.packageName);
				Intent launchIntent = VirtualCore.get().getLaunchIntent(this.activity.packageName, 0);
				if (launchIntent != null) {
					Analytics.onEvent(this.activity, 82001223, this.activity.appName);
					VActivityManager.get().startActivity(launchIntent, 0);
					// On success the activity is left open; onStop finishes it once the launched
					// app covers it.
					return;
				}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Reached when VirtualCore has no launch intent for the package or one of the calls threw.
		this.activity.handler.post(new ShowShortcutFailRunnable(this.activity));
		ShortcutHelper.removeAppShortcut(
				this.activity, 
				this.activity.packageName, 
				this.activity.appName);
        Intent intent = activity.getIntent();
        if(intent == null || intent.getBooleanExtra("is_skip_mainactivity", true)) {
        	Intent mianIntent = new Intent(this.activity, QuickHelperMainActivity.class);
        	mianIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.activity.startActivity(mianIntent);
		}
		this.activity.finish();
	}
}
