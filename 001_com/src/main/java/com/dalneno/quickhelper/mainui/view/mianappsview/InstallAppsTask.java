/*
 * Background job that installs each AppModel in the list into the VirtualCore environment and
 * pre-optimizes it, one after another. After trying each app, it posts an AddAppTask to the
 * activity's handler so the grid gains the entry on the UI thread. When the loop ends, it clears
 * the activity's addInProgress flag.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.content.pm.PackageInfo;

import com.dalneno.quickhelper.mainui.models.AppModel;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.AppSetting;

import java.util.List;

final class InstallAppsTask implements Runnable {
    final QuickHelperMainActivity activity;
    final List apps;

    InstallAppsTask(QuickHelperMainActivity activity, List list) {
        this.activity = activity;
        this.apps = list;
    }

    @Override
    public final void run() {
        try {
            // Pauses 200 ms before the installs start; if the sleep is interrupted, the exception
            // is only printed and the loop still runs.
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.apps.size(); i++) {
            AppModel model = (AppModel) this.apps.get(i);
            try {
                model.dependSystem = true;
                PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(model.packageName, 0);
                if (packageInfo != null) {
                    // The install flags are 8, or 40 when the model depends on the system;
                    // dependSystem is set just above, so 40 is the value passed.
                    int flags = 8;
                    if (model.dependSystem) {
                        flags = 40;
                    }
                    VirtualCore.get().installApp(packageInfo.applicationInfo.publicSourceDir, flags);
                    AppSetting setting = VirtualCore.get().findApp(model.packageName);
                    VirtualCore.get().preOpt(setting.packageName);
                }
                model.justAdded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This post sits outside the try, so a model whose install threw is still shown in the
            // grid, only without justAdded set.
            this.activity.handler.post(new AddAppTask(this, model));
        }
        // Cleared on this worker thread right after the last post, so it can turn false before the
        // UI thread has run the queued AddAppTasks.
        this.activity.addInProgress = false;
    }
}
