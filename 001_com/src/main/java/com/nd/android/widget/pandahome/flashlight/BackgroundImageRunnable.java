/*
 * Runs on the activity's handler after LoadAdsRunnable has made sure the ad picture is on disk. It
 * shows the cached file as the view's background, makes the view clickable through
 * AdImageClickListener, and plays the loading animation for the ad's splash time.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nd.android.widget.pandahome.flashlight.image.ImageCache;
import com.solvelia.ad.AdvertSDKManager;

final class BackgroundImageRunnable implements Runnable {
	final FlashLightToggleActivity activity;
	final String imagePath;
	final View view;
	final AdvertSDKManager.AdvertInfo ad;

	BackgroundImageRunnable(FlashLightToggleActivity activity, String imagePath, View view, AdvertSDKManager.AdvertInfo ad) {
		super();
		this.activity = activity;
		this.imagePath = imagePath;
		this.view = view;
		this.ad = ad;
	}

	@Override
	public final void run() {
		Drawable drawable = ImageCache.loadDrawable(imagePath);
		view.setBackgroundDrawable(drawable);
		// The listener gets this runnable and reads the activity and the ad from it.
		view.setOnClickListener(new AdImageClickListener(this));
		Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.themeshop_loading); 
		// The ad's duration is used as milliseconds.
		animation.setDuration(ad.splashTime);
		view.startAnimation(animation);
	}
}
