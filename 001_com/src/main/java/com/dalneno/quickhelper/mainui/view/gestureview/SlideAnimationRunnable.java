/*
 * Steps the release animation every 15 ms. When opening, touchY drops so the reveal circle grows
 * until its radius reaches the screen diagonal; then the main activity is started and
 * FinishSlideRunnable is posted for one second later. When closing, touchY rises until the circle
 * is gone and the window shrinks back.
 */
package com.dalneno.quickhelper.mainui.view.gestureview;

import android.content.Intent;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;

final class SlideAnimationRunnable implements Runnable {
    final GestureOpenAppView gestureView;

    SlideAnimationRunnable(GestureOpenAppView gestureView) {
        this.gestureView = gestureView;
    }

    public final void run() {
        if (gestureView.shouldOpen) {
            if (gestureView.touchY <= gestureView.screenHeight - gestureView.maxRadius) {
                gestureView.touchY = gestureView.screenHeight - gestureView.maxRadius;
                gestureView.invalidate();

                Intent intent = new Intent(gestureView.getContext(), QuickHelperMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                gestureView.getContext().startActivity(intent);
                gestureView.handler.postDelayed(new FinishSlideRunnable(this), 1000);
                return;
            }
            // The step grows by 50 px per frame (100, 150, 200, and so on), so the motion
            // accelerates.
            gestureView.touchY -= gestureView.slideStep + gestureView.slideFrame * 50;
            Analytics.onEvent(gestureView.getContext(),28100301);
        } else {
            // Clamping at screenHeight makes the radius land on zero rather than going negative.
            if (gestureView.touchY >= gestureView.screenHeight) {
                gestureView.touchY = gestureView.screenHeight;
                gestureView.invalidate();

                GestureOpenAppManager.getInstance().shrink(gestureView.getContext());
                gestureView.revealed = false;
                return;
            }
            gestureView.touchY += gestureView.slideStep + gestureView.slideFrame * 50;
        }

        gestureView.invalidate();
        gestureView.slideFrame++;

        gestureView.handler.postDelayed(gestureView.slideRunnable, 15);
    }
}
