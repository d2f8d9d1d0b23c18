/*
 * Background job that calls UpdateChecker.checkUpdate with three arguments: the settings activity,
 * the handler created on the UI thread, and true. It reaches the activity through its
 * UpdateListener.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.os.Handler;

import com.dalneno.quickhelper.mainui.versionupdate.UpdateChecker;

final class UpdateCheckTask implements Runnable {
	final UpdateListener updateListener;
	final Handler handler;
	UpdateCheckTask(UpdateListener listener, Handler handler){
		this.updateListener = listener;
		this.handler = handler;
	}
	@Override
	public final void run() {
		UpdateChecker.checkUpdate(updateListener.activity, handler, true);
	}

}
