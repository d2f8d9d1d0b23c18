/*
 * Shows a bitmap that spins about its centre until stopped. startSpin builds and starts a fresh
 * endless rotation each time it is called, and stopSpin clears it.
 */
package com.dalneno.quickhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Loading spinner: shows a bitmap and turns it about its centre until stopped.
 */
public class RotateImageView extends ImageView {

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	public void startSpin() {
		// The pivot is 0.5 of the view's own width and height, so the image turns about its
		// centre.
		RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn per second; the linear interpolator keeps the speed even, with no easing
		// at each repeat.
		spin.setDuration(1000);
		spin.setRepeatCount(Animation.INFINITE);
		spin.setInterpolator(new LinearInterpolator());
		startAnimation(spin);
	}

	public void stopSpin() {
		clearAnimation();
	}
}
