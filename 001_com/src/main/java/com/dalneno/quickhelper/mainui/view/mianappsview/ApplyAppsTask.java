/*
 * Main-thread step posted by LoadAppsTask: it gives the loaded app list to the grid adapter and
 * dismisses the loading dialog that onResume showed.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import com.dalneno.quickhelper.mainui.view.mianappsview.draggridview.AppGridAdapter;
import com.dalneno.quickhelper.util.DeviceUtils;

import java.util.List;

final class ApplyAppsTask implements Runnable {
	final LoadAppsTask loader;
	final List apps;

	ApplyAppsTask(LoadAppsTask loadAppsTask, List list) {
		this.loader = loadAppsTask;
		this.apps = list;
	}

	public final void run() {
		// On this one device model, a fresh adapter is created and attached before the list is
		// set.
		if (DeviceUtils.getDeviceModel().equals("Hol-T00")) {
			this.loader.activity.adapter = new AppGridAdapter(this.loader.activity);
			this.loader.activity.gridView.setAdapter(this.loader.activity.adapter);
		}
		this.loader.activity.adapter.setApps(this.apps);
		if (this.loader.activity.loadingDialog != null) {
			this.loader.activity.loadingDialog.dismiss();
		}
	}
}
