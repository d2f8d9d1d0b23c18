package com.dalneno.quickhelper.mainui.view.mianappsview;

/**
 * Clears the activity's backPressedOnce later, through a handler.
 */
final class ResetBackPressedTask implements Runnable {
    final QuickHelperMainActivity activity;


    ResetBackPressedTask(QuickHelperMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.backPressedOnce = false;
    }
}
