/*
 * Routes a click on its view back into the MainActivity it holds, so the activity handles the
 * action; the listener keeps no other state.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;

/**
 * 立即卸载的按钮监听器
 */
final class ActionClickListener implements View.OnClickListener {
    
    final MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the click to MainActivity.OnUnLoad.
     */
    public final void onClick(View v) {
        activity.OnUnLoad(v);
    }

}
