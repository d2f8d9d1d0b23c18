/*
 * Clickable layout that toggles the light through LightUtils, asking for the opposite of the
 * static flashEnabled flag. While attached to a window it listens, through FlashToggleReceiver,
 * for the torch-state broadcast that FlashLightManager.toggleTorch sends.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 系统手电筒功能
 *
 */
public class FlashLightView extends LinearLayout implements SurfaceHolder.Callback{
	private Context context;
	/**
	 * Shared by all instances and read here to pick the next state; nothing in this class writes
	 * it.
	 */
	public static boolean flashEnabled = false;
	private BroadcastReceiver receiver = new FlashToggleReceiver(this);
	
    public void setHomePackage(String homePackage) {
    }
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows the window: it is added on attach and removed on detach, so the
		// receiver lives only while the view is attached.
		context.registerReceiver(receiver, new IntentFilter("com.nd.hilauncherdev.flashLight.systemToggle.receive"));
	}

	@Override
	protected void onDetachedFromWindow() {
		context.unregisterReceiver(receiver);
		super.onDetachedFromWindow();
	}

	public FlashLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LightUtils.getInstance().setLight(!flashEnabled, FlashLightView.this.context);
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}


}
