/*
 * Engineering-mode menu screen. onCreate inflates activity_engineering_model, looks up three rows
 * and gives each row its own listener. Each listener receives this activity so it can start
 * further screens or run tasks.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dalneno.quickhelper.R;

public class EngineeringModelActivity extends Activity {
	private RelativeLayout systemHardwareLayout;
    private RelativeLayout checkLogLayout;
    private RelativeLayout installAppLayout;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineering_model);
		systemHardwareLayout = (RelativeLayout) findViewById(R.id.quick_helper_system_hardware);
		checkLogLayout = (RelativeLayout) findViewById(R.id.quick_helper_check_log);
		installAppLayout=(RelativeLayout)findViewById(R.id.quick_helper_install_sdcard_app);
		// Each findViewById result is cast to RelativeLayout, so every row id must name a
		// RelativeLayout in the layout or the cast throws.
		systemHardwareLayout.setOnClickListener(new SystemHardwareListener(this));
		checkLogLayout.setOnClickListener(new CheckLogListener(this));
		installAppLayout.setOnClickListener(new InstallAppListener(this));
	}

}
