/*
 * Carries out the external AIDL calls for ExternalInterfaceService using VirtualCore. The
 * installed check and uninstall run inside the binder call itself, installation is handed to
 * TaskRunner.executeCached as an InstallAndOpenTask, and opening starts
 * QuickHelperLauncherShortcutActivity with the package name and its toast turned off.
 */
package com.dalneno.quickhelper.externalinterface;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity;
import com.dalneno.quickhelper.util.TaskRunner;
import com.lody.virtual.client.core.VirtualCore;

final class ExternalInterfaceBinder extends ExternalAidlInterface.Stub {
    final ExternalInterfaceService service;

    ExternalInterfaceBinder(ExternalInterfaceService service) {
        this.service = service;
    }

    @Override
    public final boolean isAppInstalled2(String packageName) throws RemoteException {
        // Null or empty names give false without querying VirtualCore.
        return !TextUtils.isEmpty(packageName) && VirtualCore.get().isAppInstalled(packageName);
    }

    @Override
    public final void installApp(String packageName, String installApkPath, boolean isOpen) throws RemoteException {
        TaskRunner.executeCached(new InstallAndOpenTask(this, installApkPath, packageName, isOpen));

    }

    @Override
    public final void uninstallApp2(String packageName) throws RemoteException {
        VirtualCore.get().uninstallApp(packageName);
    }

    @Override
    public final void openApp(String packageName) throws RemoteException {
        Intent i = new Intent(service, QuickHelperLauncherShortcutActivity.class);
        // NEW_TASK is required because the activity is started from a Service context rather than
        // from an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("packagename", packageName);
        i.putExtra("is_show_toast", false);
        service.startActivity(i);
    }
}
