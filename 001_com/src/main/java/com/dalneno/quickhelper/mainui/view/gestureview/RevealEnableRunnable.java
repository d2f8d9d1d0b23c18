package com.dalneno.quickhelper.mainui.view.gestureview;

/**
 * Posted 100 ms after touch down, and enables drawing the reveal circle.
 */
final class RevealEnableRunnable implements Runnable {
    final GestureOpenAppView gestureView;
	
	RevealEnableRunnable(GestureOpenAppView gestureopenappview) {
		gestureView = gestureopenappview;
	}

	@Override
	public final void run() {
		gestureView.revealed = true;
	}
}
