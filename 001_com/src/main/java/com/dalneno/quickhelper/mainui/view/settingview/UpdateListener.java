/*
 * Update row handler. It creates a Handler on the UI thread, then passes an UpdateCheckTask to
 * TaskRunner.executeCached, giving the task that handler for any results.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.os.Handler;
import android.view.View;

import com.dalneno.quickhelper.util.TaskRunner;

final class UpdateListener implements View.OnClickListener {
	final  QuickHelperSettingMainActivity activity;
	UpdateListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(View v) {
		 Handler handler = new Handler();
		 UpdateCheckTask task = new UpdateCheckTask(this, handler);
		 TaskRunner.executeCached(task);
	}

}
