/*
 * Draws a circular reveal of a background image that grows from a bottom screen corner as the user
 * drags up from the gesture strip, and opens the main screen when the drag is released high
 * enough. A touch-down expands the window through GestureOpenAppManager and posts
 * RevealEnableRunnable; each move repaints with the circle's radius set to screenHeight minus the
 * finger's y. Release or cancel hands off to SlideAnimationRunnable, which keeps stepping touchY
 * until the circle either covers the screen or vanishes. touchY, revealed, shouldOpen and
 * slideFrame are shared with those runnables, which are posted to this view's handler.
 */
package com.dalneno.quickhelper.mainui.view.gestureview;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.List;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.DisplayUtils;

public class GestureOpenAppView extends LinearLayout {
	
	private Bitmap background;
	private Paint paint;
	
	private int screenWidth;
	int screenHeight;
	
	int maxRadius;
	
	Handler handler = new Handler();
	int slideStep = 100;
	int slideFrame = 0;
	
	boolean revealed = false;
	
	int touchY;
	boolean shouldOpen;
	
	Runnable slideRunnable = new SlideAnimationRunnable(this);
	
	public GestureOpenAppView(Context context) {
		super(context);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#ffeef2f6"));
		
		screenWidth = DisplayUtils.getScreenWidth(getContext());
		screenHeight = DisplayUtils.getScreenHeight(getContext());
		
		// This is the screen diagonal, the smallest radius that covers the whole screen from a
		// corner; for example, 1080×1920 gives ceil(2202.9) = 2203.
		maxRadius = (int) Math.ceil(Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2)));
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outHeight = screenHeight;
		options.outWidth = screenWidth;
		
		background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.gesture_open_bg, options), screenWidth, screenHeight, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		// Touches are ignored while this app's own task is on top, so the gesture does nothing
		// over the main screen.
		if (!runningTasks.isEmpty()) {
			ActivityManager.RunningTaskInfo mRunningTask = runningTasks.get(0);
			ComponentName topActivity = mRunningTask.topActivity;
			String pkgName = topActivity.getPackageName();
			if (pkgName.equals(this.getContext().getPackageName())) {
				return false;
			}
		}
		
		touchY = (int) event.getY();
		
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			revealed = false;
			GestureOpenAppManager.getInstance().expand(getContext());
			handler.postDelayed(new RevealEnableRunnable(this), 100);
			break;
		
		case MotionEvent.ACTION_MOVE:
			invalidate();
			break;
		
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release above two thirds of the height opens the main screen; for example, with a
			// height of 1920 px the finger must be above y 1280.
			if (touchY < screenHeight * 2 / 3) {
				shouldOpen = true;
			} else {
				shouldOpen = false;
			}
			
			slideFrame = 0;
			handler.postDelayed(slideRunnable, 15);
			break;
		}
		
		return true;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (!this.revealed) {
			Paint cleaner = new Paint();
			cleaner.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			
			canvas.drawPaint(cleaner);
		} else {
			// SRC draws the circle as the only opaque area, and SRC_IN then paints the bitmap only
			// inside it.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			
			// draw a circle (side 2: right, side 1: left)
			if (GestureOpenAppManager.getInstance().side == 2) {
				canvas.drawCircle(screenWidth, screenHeight, screenHeight - touchY, paint);
			} else if (GestureOpenAppManager.getInstance().side == 1) {
				canvas.drawCircle(0, screenHeight, screenHeight - touchY, paint);
			}
			
			// draw bitmap
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			
			canvas.drawBitmap(background, 0, 0, paint);
		}
	}
}
