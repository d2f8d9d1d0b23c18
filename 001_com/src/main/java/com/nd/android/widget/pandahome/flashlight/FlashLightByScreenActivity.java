/*
 * Fallback light for devices without a usable camera flash: a full-screen white view at top window
 * brightness, with a screen wake lock held while the activity lives. onCreate saves the window
 * brightness and onDestroy writes it back and releases the lock.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class FlashLightByScreenActivity extends Activity {
	private View windowView;
	private int originalBrightness = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.flashlight_by_screen);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		windowView = findViewById(R.id.window);
		// Window brightness defaults to -1, meaning follow the system setting; onDestroy writes
		// this saved value back.
		originalBrightness = (int)getWindow().getAttributes().screenBrightness;
		windowView.setBackgroundColor(Color.WHITE);
		// 1 is the top of the window brightness range from 0 to 1.
		setScreenBrightness(1);
		Toast.makeText(this, R.string.frashlight_cannot_open, Toast.LENGTH_LONG).show();
		
		FlashLightManager.acquireWakeLock(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setScreenBrightness(originalBrightness);
		
		FlashLightManager.releaseWakeLock(this);
	}

	private void setScreenBrightness(int brightness){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}
}
