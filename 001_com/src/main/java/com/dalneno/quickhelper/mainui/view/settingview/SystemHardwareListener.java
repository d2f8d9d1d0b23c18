/*
 * Engineering-mode handler that opens SystemHardwareTestActivity and passes the system_hardware
 * string resource as the filename extra.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.settingview.engineeringmode.SystemHardwareTestActivity;

final class SystemHardwareListener implements View.OnClickListener {
	final EngineeringModelActivity activity;
	SystemHardwareListener(EngineeringModelActivity activity){
	  this.activity = activity;	
	}
	@Override
	public final void onClick(View v) {
		Intent systemHardwareIntent = new Intent(activity,SystemHardwareTestActivity.class);
		// The extra is read from resources at click time, so it follows the device's current
		// configuration.
		systemHardwareIntent.putExtra("filename",activity.getResources().getString(R.string.system_hardware));
		systemHardwareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(systemHardwareIntent);
	}

}
