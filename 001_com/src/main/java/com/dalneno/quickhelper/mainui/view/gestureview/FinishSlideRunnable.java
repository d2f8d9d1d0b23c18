/*
 * Runs after the open animation starts the main screen: it shrinks the overlay back to its strip,
 * resets touchY so the reveal radius is zero, and hides the reveal.
 */
package com.dalneno.quickhelper.mainui.view.gestureview;

final class FinishSlideRunnable implements Runnable {
	final SlideAnimationRunnable slideRunnable;

	FinishSlideRunnable(SlideAnimationRunnable slideRunnable) {
		this.slideRunnable = slideRunnable;
	}

	@Override
	public final void run() {
		GestureOpenAppManager.getInstance().shrink(slideRunnable.gestureView.getContext());
		slideRunnable.gestureView.touchY = slideRunnable.gestureView.screenHeight;
		slideRunnable.gestureView.invalidate();
		slideRunnable.gestureView.revealed = false;
	}
}
