package com.dalneno.quickhelper.mainui.view.mianappsview;

/**
 * Clears the activity's backPressedOnce later, through a handler.
 */
final class RefreshAppsTask implements Runnable {
    final QuickHelperMainActivity activity;


    RefreshAppsTask(QuickHelperMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.backPressedOnce = false;
    }
}
