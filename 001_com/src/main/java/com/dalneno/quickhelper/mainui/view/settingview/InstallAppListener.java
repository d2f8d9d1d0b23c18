/*
 * Engineering-mode handler that shows a toast straight away and then passes an InstallAppTask to
 * TaskRunner.executeCached.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.os.Handler;
import android.view.View;

import com.dalneno.quickhelper.util.TaskRunner;
import com.dalneno.quickhelper.util.ToastUtils;

final class InstallAppListener implements View.OnClickListener {
	final EngineeringModelActivity activity;
	InstallAppListener(EngineeringModelActivity activity){
	  this.activity = activity;	
	}
	@Override
	public final void onClick(View v) {
		  ToastUtils.showToast(activity, "\u6b63\u5728\u5b89\u88c5\uff0c\u8bf7\u7a0d\u540e\uff01");
		  // The Handler is built here, on the UI thread, so the task can post its summary toast
		  // back to this thread.
		  Handler handler = new Handler();
		  InstallAppTask task = new InstallAppTask(this, handler);
		  TaskRunner.executeCached(task);
	}

}
