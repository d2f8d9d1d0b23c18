/*
 * Shows a loaded image advert on a given view when run. It reports the showing through the advert
 * SDK with the activity's handler, sets the cached image as the view's background, attaches a
 * click listener and plays an animation for the advert's display time. It changes views, so it
 * belongs on the UI thread.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solvelia.ad.AdvertSDKManager;
import com.nd.android.widget.pandahome.flashlight.image.ImageCache;

final class AdShowRunnable implements Runnable
{
	final FlashLightToggleActivity activity;
	private final AdvertSDKManager.AdvertInfo advertInfo;
	private final String imageKey;
	private final View adView;

	AdShowRunnable(FlashLightToggleActivity activity, AdvertSDKManager.AdvertInfo advertInfo, String imageKey, View adView)
	{
		this.activity = activity;
		this.advertInfo = advertInfo;
		this.imageKey = imageKey;
		this.adView = adView;
	}

	@Override
	public final void run()
	{
		AdvertSDKManager.submitShowEvent(this.activity, this.activity.handler, this.advertInfo);
		Drawable drawable = ImageCache.loadDrawable(this.imageKey);
		this.adView.setBackgroundDrawable(drawable);
		this.adView.setOnClickListener(new AdClickListener(this, this.advertInfo));
		Animation animation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.themeshop_loading);
		// splashTime sets the animation's duration in milliseconds and overrides the length given
		// in the resource.
		animation.setDuration(this.advertInfo.splashTime);
		this.adView.startAnimation(animation);
	}
}
