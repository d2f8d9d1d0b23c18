/*
 * Passes each click on its view to the MainActivity given at construction, so the activity handles
 * it; nothing else is stored.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;

/**
 * 提交意见的按钮监听器
 */
final class ViewClickListener implements View.OnClickListener {
    
    final MainActivity activity;

    ViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the clicked view to MainActivity.OnSubmit.
     */
    public final void onClick(View v) {
        activity.OnSubmit(v);
    }

}
