/*
 * Click handler on the engineering-mode screen's check-log row. It starts QuickHelperCheckActivity
 * from the EngineeringModelActivity it was built with, adding FLAG_ACTIVITY_NEW_TASK to the
 * launch.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.mainui.view.settingview.engineeringmode.QuickHelperCheckActivity;

final class CheckLogListener implements View.OnClickListener {
	final EngineeringModelActivity activity;
	CheckLogListener(EngineeringModelActivity activity){
	  this.activity = activity;	
	}
	@Override
	public final void onClick(View v) {
		Intent checkLogIntent = new Intent(activity,QuickHelperCheckActivity.class);
		checkLogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(checkLogIntent);
	}

}
