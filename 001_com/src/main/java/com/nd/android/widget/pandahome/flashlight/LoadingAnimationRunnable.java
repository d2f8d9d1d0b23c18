/*
 * Fallback when no splash ad is available: posted by LoadAdsRunnable to the main thread, it plays
 * the loading animation on the image view for a fixed 2000 ms.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class LoadingAnimationRunnable implements Runnable {
	final FlashLightToggleActivity activity;

	LoadingAnimationRunnable(FlashLightToggleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.themeshop_loading);
		animation.setDuration(2000);
		activity.loadingImages.startAnimation(animation);
	}
}
