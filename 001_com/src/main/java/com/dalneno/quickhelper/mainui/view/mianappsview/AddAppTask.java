/*
 * Runnable that InstallAppsTask posts to the activity's handler once for each app it has
 * processed. It hands that app's model to the activity's grid adapter, which ignores a package
 * that is already listed.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import com.dalneno.quickhelper.mainui.models.AppModel;

final class AddAppTask implements Runnable {
    final InstallAppsTask installTask;
    final AppModel model;


    AddAppTask(InstallAppsTask installTask, AppModel model) {
        this.installTask = installTask;
        this.model = model;
    }

    @Override
    public final void run() {
        this.installTask.activity.adapter.addApp(this.model);
    }
}
