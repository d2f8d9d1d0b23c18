/*
 * Background loader started by TaskRunner from onResume: it reads the app models, then posts
 * ApplyAppsTask to the activity's handler so the adapter is updated on the main thread.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.models.AppModelLoader;

import java.util.List;

final class LoadAppsTask implements Runnable {
	final QuickHelperMainActivity activity;

	LoadAppsTask(QuickHelperMainActivity quickHelperMainActivity) {
		this.activity = quickHelperMainActivity;
	}

	public final void run() {
		final List<AppModel> appModels = AppModelLoader.getAppModels(this.activity);
		this.activity.handler.post(new ApplyAppsTask(this, appModels));
	}
}
