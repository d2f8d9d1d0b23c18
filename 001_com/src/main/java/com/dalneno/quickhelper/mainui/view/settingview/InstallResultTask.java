/*
 * Runs on the handler's thread and shows the install summary. It reaches the activity through the
 * task, then the task's listener, then that listener's activity field.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import com.dalneno.quickhelper.util.ToastUtils;

final class InstallResultTask  implements Runnable {
	final  InstallAppTask installTask;
	final String resultMessage;
	InstallResultTask(InstallAppTask installAppTask, String msg){
		this.installTask = installAppTask;
		this.resultMessage = msg;
	}
	@Override
	public final void run() {
		ToastUtils.showToast(installTask.installListener.activity, resultMessage);
	}
}
