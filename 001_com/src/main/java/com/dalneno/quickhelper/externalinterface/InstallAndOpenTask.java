/*
 * Work queued by ExternalInterfaceBinder.installApp: if the APK path is non-empty and the file
 * exists, it installs the APK into VirtualCore, pre-optimizes the package and, when requested,
 * launches it through QuickHelperLauncherShortcutActivity started from the binder's service. An
 * empty path or a missing file makes the task do nothing, and nothing is reported back to the
 * caller.
 */
package com.dalneno.quickhelper.externalinterface;

import android.content.Intent;
import android.text.TextUtils;

import com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity;
import com.lody.virtual.client.core.VirtualCore;

import java.io.File;

final class InstallAndOpenTask implements Runnable {
    final ExternalInterfaceBinder binder;
    final String apkPath;
    final String packageName;
    final boolean openAfterInstall;

    InstallAndOpenTask(ExternalInterfaceBinder binder, String apkPath, String packageName, boolean openAfterInstall) {
        this.binder = binder;

        this.apkPath = apkPath;
        this.packageName = packageName;
        this.openAfterInstall = openAfterInstall;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(apkPath)
                && new File(apkPath).exists()) {
            VirtualCore.get().installApp(apkPath, 8);

            try {
                // preOpt errors are caught and printed so that opening the app can still go ahead.
                VirtualCore.get().preOpt(packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (openAfterInstall) {
                Intent i = new Intent(binder.service, QuickHelperLauncherShortcutActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("packagename", packageName);
                i.putExtra("is_show_toast", false);
                binder.service.startActivity(i);
            }
        }
    }
}
