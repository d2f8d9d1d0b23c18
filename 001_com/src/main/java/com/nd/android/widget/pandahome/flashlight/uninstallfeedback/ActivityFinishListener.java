/*
 * Closes the RecommendOtherLauncherActivity it was built with whenever the attached view is
 * clicked, holding no other state.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
    
    final RecommendOtherLauncherActivity activity;

    ActivityFinishListener(RecommendOtherLauncherActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
