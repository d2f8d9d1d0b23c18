package com.dalneno.quickhelper.mainui.view.mianappsview;

/**
 * Lets the activity's access$4200 call with false run later through a handler.
 */
final class RefreshAppsTask implements Runnable {
    final QuickHelperMainActivity activity;


    RefreshAppsTask(QuickHelperMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        QuickHelperMainActivity.access$4200(this.activity, false);
    }
}
