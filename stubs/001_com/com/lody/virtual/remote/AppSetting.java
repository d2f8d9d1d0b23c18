// Stand-in for the VirtualApp engine's AppSetting (outside code): one app installed in the virtual space.
package com.lody.virtual.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;

public final class AppSetting {
    public String packageName;
    /** The APK the app runs from: its copy in the virtual space, or the phone's own APK when it depends on the system. */
    public String apkPath;

    public AppSetting(String packageName, String apkPath) {
        this.packageName = packageName;
        this.apkPath = apkPath;
    }

    /** The application info read from the APK, pointing at apkPath (null when the APK cannot be read). */
    public ApplicationInfo getApplicationInfo(int userId) {
        PackageInfo info = getPackageInfo(0);
        return info == null ? null : info.applicationInfo;
    }

    public PackageInfo getPackageInfo(int flags) {
        PackageManager pm = VirtualCore.get().getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, flags);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }
}
