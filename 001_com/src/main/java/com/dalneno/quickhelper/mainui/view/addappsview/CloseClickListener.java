/*
 * Closes the add-apps screen: a click finishes the activity passed in, touching no other state.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
    final QuickHelperAddAppsActivity activity;
    
    CloseClickListener(final QuickHelperAddAppsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
