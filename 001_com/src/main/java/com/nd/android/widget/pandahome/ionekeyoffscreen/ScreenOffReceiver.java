/*
 * On any broadcast it is registered for, posts a FinishRunnable on the activity's handler, so the
 * activity finishes 300 ms later.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕状态广播接收者
 *
 */
final class ScreenOffReceiver extends BroadcastReceiver {
	
	final OneKeyOffScreenActivity activity;

	ScreenOffReceiver(OneKeyOffScreenActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context ctx, Intent intent) {    				       			    		
		activity.handler.postDelayed(new FinishRunnable(this), 300);
	}
}
