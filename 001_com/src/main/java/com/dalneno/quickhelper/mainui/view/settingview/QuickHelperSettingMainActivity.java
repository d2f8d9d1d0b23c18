/*
 * Main settings screen. onCreate inflates the layout, sets the gesture checkbox from the saved
 * direction and hides the download-manager and about-us rows. It then gives each row its own
 * listener object, passing this activity so the listener can start screens. gestureCheckBox and
 * clickCount are package-private, and listeners in this package read and change them.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.dalneno.quickhelper.R;

public class QuickHelperSettingMainActivity extends Activity {

	
	private RelativeLayout gestureLayout;
	private RelativeLayout toolboxLayout;
	private RelativeLayout downloadManagerLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutUsLayout;
	/**
	 * GestureToggleListener flips this box when its row is tapped, and GestureCheckedListener
	 * saves each change.
	 */
	CheckBox gestureCheckBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_helper_setting_main);
		findViewById(R.id.quick_helper_back_btn).setOnClickListener(new SettingBackListener(this));
		gestureLayout = (RelativeLayout) findViewById(R.id.quick_helper_setting_gesture);
		gestureCheckBox = (CheckBox)findViewById(R.id.quick_helper_setting_gesture_checkbox);
		//根据设置设置手势选中状态，3 表示手势关闭
		if(MainAppSortUtil.getInstance(this).getGestureOpenAppViewDirection()!=3){
			gestureCheckBox.setChecked(true);
		}
		toolboxLayout = (RelativeLayout) findViewById(R.id.quick_helper_setting_toolbox);
		downloadManagerLayout = (RelativeLayout) findViewById(R.id.quick_helper_setting_download_manger);
		updateLayout = (RelativeLayout) findViewById(R.id.quick_helper_setting_updata);
		feedbackLayout = (RelativeLayout) findViewById(R.id.quick_helper_setting_feedback);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.quick_helper_setting_about_us);
		
		// The hidden rows still receive listeners below, so making them visible again needs no
		// other wiring.
		downloadManagerLayout.setVisibility(View.GONE);
		aboutUsLayout.setVisibility(View.GONE);
		//设置事件
		gestureLayout.setOnClickListener(new GestureToggleListener(this));
		gestureCheckBox.setOnCheckedChangeListener(new GestureCheckedListener(this));
		toolboxLayout.setOnClickListener(new ShortcutListener(this));
		downloadManagerLayout.setOnClickListener(new DownloadListListener(this));
		updateLayout.setOnClickListener(new UpdateListener(this));
		feedbackLayout.setOnClickListener(new FeedbackOpenListener(this));
		aboutUsLayout.setOnClickListener(new EngineeringEntryListener(this));
	}
	/**关于我们的点击次数，达到8次进入工程模式*/
	int clickCount = 0;

}
