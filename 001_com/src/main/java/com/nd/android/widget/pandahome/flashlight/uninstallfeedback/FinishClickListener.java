/*
 * Ends the MainActivity passed to its constructor when the attached view is clicked, keeping no
 * state beyond that reference.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;

/**
 * 结束的按钮监听器
 */
final class FinishClickListener implements View.OnClickListener {
    
    final MainActivity activity;

    FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
