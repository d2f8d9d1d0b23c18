/*
 * Runnable that holds an app model and the activity's AppAdder. When run, it passes the model to
 * the activity's grid adapter, whose addApp skips a package already present.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import com.dalneno.quickhelper.mainui.models.AppModel;

final class AppAddTask implements Runnable {
    final QuickHelperMainActivity.AppAdder owner;
    final AppModel model;


    AppAddTask(QuickHelperMainActivity.AppAdder appAdder, AppModel model) {
        this.owner = appAdder;
        this.model = model;
    }

    @Override
    public final void run() {
        this.owner.activity.adapter.addApp(this.model);
    }
}
