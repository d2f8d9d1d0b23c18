/*
 * Owns the single overlay window that hosts GestureOpenAppView. show adds it as a 10×50 dp strip
 * pinned to a bottom corner, expand grows the same window to the full screen while a gesture runs,
 * and shrink returns it to the strip. The chosen corner lives in the public side field, which
 * GestureOpenAppView reads when drawing and which setSide persists and applies by removing and
 * re-adding the view. show must run first, since expand, shrink and setSide return early while the
 * window manager, layout params or view are still null.
 */
package com.dalneno.quickhelper.mainui.view.gestureview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.dalneno.quickhelper.mainui.view.settingview.MainAppSortUtil;
import com.dalneno.quickhelper.util.DisplayUtils;

public final class GestureOpenAppManager {

	private static GestureOpenAppManager instance;
	
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	
	// 1: left, 2: right, 3: closed
	public int side = 2;
	
	private GestureOpenAppView gestureView;
	
	private GestureOpenAppManager() {}
	
	/**
	 * Lazily creates the shared instance on first call, so the view and its runnables all see the
	 * same side and window state.
	 */
	public static GestureOpenAppManager getInstance() {
		if (instance == null) {
			instance = new GestureOpenAppManager();
		}
		
		return instance;
	}
	
	public final void show(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		
		// Params are built once and reused, so the stored side is read only on the first show;
		// later corner changes must go through setSide.
		if (layoutParams == null) {
			layoutParams = new WindowManager.LayoutParams();
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
						| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			}
			
			side = MainAppSortUtil.getInstance(context).getGestureOpenAppViewDirection();
			if (side == 1) {
				layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
			} else if (side == 2) {
				layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			}
			
			layoutParams.x = 0;
			layoutParams.y = 0;
			
			layoutParams.width = DisplayUtils.dpToPx(context, 10.0f);
			layoutParams.height = DisplayUtils.dpToPx(context, 50.0f);
			
			layoutParams.format = PixelFormat.RGBA_8888;
		}
		
		if (gestureView == null) {
			gestureView = new GestureOpenAppView(context);
		}
		
		// With side 3 the view is created but never added, so no strip appears; addView failures
		// are printed and ignored.
		if (side != 3) {
			try {
				windowManager.addView(gestureView, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void expand(Context context) {
		if (context == null || layoutParams == null || windowManager == null || gestureView == null)
			return;
		
		// The full-screen size lets the view receive the whole drag and draw the reveal across the
		// screen, while the corner gravity keeps it anchored.
		layoutParams.width = DisplayUtils.getScreenWidth(context);
		layoutParams.height = DisplayUtils.getScreenHeight(context);
		windowManager.updateViewLayout(gestureView, layoutParams);
	}
	
	public final void shrink(Context context) {
		if (context == null || layoutParams == null || windowManager == null || gestureView == null)
			return;
		
		layoutParams.width = DisplayUtils.dpToPx(context, 10.0f);
		layoutParams.height = DisplayUtils.dpToPx(context, 50.0f);
		windowManager.updateViewLayout(gestureView, layoutParams);
	}
	
	public final void setSide(Context context, int direction) {
		side = direction;
		
		MainAppSortUtil.getInstance(context).setGestureOpenAppViewDirection(direction);
		
		if (layoutParams == null || windowManager == null || gestureView == null)
			return;
		
		if (direction == 1) {
			layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
			try {
				windowManager.removeView(gestureView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			windowManager.addView(gestureView, layoutParams);
		} else if (direction == 2) {
			layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			try {
				windowManager.removeView(gestureView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			windowManager.addView(gestureView, layoutParams);
		} else if (direction == 3) {
			try {
				windowManager.removeView(gestureView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
