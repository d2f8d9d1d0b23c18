/*
 * Posted 100 ms after a touch-down; setting revealed lets dispatchDraw start drawing the circle.
 */
package com.dalneno.quickhelper.mainui.view.gestureview;

final class RevealEnableRunnable implements Runnable {
    final GestureOpenAppView gestureView;
	
	RevealEnableRunnable(GestureOpenAppView gestureView) {
		this.gestureView = gestureView;
	}

	@Override
	public final void run() {
		gestureView.revealed = true;
	}
}
