/*
 * Click handler for the back button that closes the detail screen by finishing the activity it was
 * given.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SoftDetialActivity activity;

    BackClickListener(SoftDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
