/*
 * Opened by a launcher shortcut, this activity shows a spinning loading dialog over a dark
 * translucent backdrop and hands the launch to LaunchAppRunnable on a TaskRunner thread. Its
 * handler, packageName, appName and loadingView fields are package-private so that the helper
 * runnables in this package can read and set them.
 */
package com.dalneno.quickhelper.mainui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.RotateImageView;
import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.util.TaskRunner;

public class QuickHelperLauncherShortcutActivity extends Activity{
	
	Handler handler;
	String packageName;
	String appName;
	RotateImageView loadingView;
	
	public QuickHelperLauncherShortcutActivity() {
		// The handler is built in the constructor, so it binds to the thread that creates the
		// activity; worker code posts its UI work through it.
		handler = new Handler();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Analytics.init(this);
		LinearLayout wrapLayout = new LinearLayout(this);
		wrapLayout.setGravity(Gravity.CENTER);
		wrapLayout.setBackgroundColor(Color.parseColor("#99000000"));
		LayoutInflater lay = LayoutInflater.from(this);
		lay.inflate(R.layout.quick_helper_customprogressdialog, wrapLayout);
		
		// A tap anywhere on the backdrop cancels the wait by finishing.
		wrapLayout.setOnClickListener(new FinishOnClickListener(this));
		setContentView(wrapLayout);
		
		loadingView = (RotateImageView) findViewById(R.id.loadingImageView);
		loadingView.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.loding_point));
		loadingView.startSpin();
		TextView loadingMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		loadingMsg.setText(R.string.app_menu_open_app_loading);		
		
		// The launch starts last, after the views exist, because its failure paths call finish.
		TaskRunner.executeCached(new LaunchAppRunnable(this));
	}
	
	@Override
	public void finish(){
		// The spinner stop is posted instead of run directly because finish can be called from the
		// worker thread.
		handler.post(new FinishCleanupRunnable(this));
		super.finish();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// Finishing on stop keeps the hidden activity out of the back stack, so finish can run
		// more than once, and each call posts another cleanup.
		finish();
	}
}
