/*
 * Counts taps on the settings screen's about-us row and stores the count in the activity's
 * clickCount. On the eighth tap it opens EngineeringModelActivity.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.util.ToastUtils;

final class EngineeringEntryListener implements View.OnClickListener {
	final QuickHelperSettingMainActivity activity;
	EngineeringEntryListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(View v) {
		 
		activity.clickCount++;
		 // Taps 1 to 4 show a fixed toast. Taps 5 to 7 show a countdown; for example, tap 6 gives
		 // 8 - 6 = 2. Tap 8 launches the screen and sets the count back to 5, so three more taps
		 // reach 8 again.
		 if(activity.clickCount == 8){
			    Intent engineeringModelIntent = new Intent(activity,EngineeringModelActivity.class);
				engineeringModelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(engineeringModelIntent);
				//点击完成后再次从5开始
				activity.clickCount = 5;
		 }else if(activity.clickCount >= 5){
			 int countingNum = 8 - activity.clickCount;
			 ToastUtils.showToast(activity , "\u518d\u6309"+ countingNum +"\u6b21\u8fdb\u5165\u5de5\u7a0b\u6a21\u5f0f!");
		 }else{
			 ToastUtils.showToast(activity , "\u4ffa\u4eec\u5b66\u96f7\u950b\u505a\u597d\u4e8b\uff0c\u4e0d\u7559\u540d\uff01");
		 }
	}

}
