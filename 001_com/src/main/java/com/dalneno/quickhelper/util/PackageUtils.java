/*
 * Looks up packages by name, reporting whether one is installed and its version code, with -1001
 * as the failure value.
 */
package com.dalneno.quickhelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageUtils {
    /**
     * Android判断当前程序是否安装的方法
     * <p>
     * 参数 PackageName 当前程序的包名
     *
     * @return true,如果当前程序已经安装,反之为false
     */
    public static boolean isPackageInstalled(Context context, String PackageName) {
        boolean installed = false;

        // Null or empty names return false before the package manager is asked.
        if (TextUtils.isEmpty(PackageName))
            return false;

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(PackageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static int getVersionCode(Context context, String packageName) {
        // Returned for a null context or any lookup error, so a caller comparing it with a server
        // value sees it as lower than any positive code.
        int ver = -1001;
        try {
            if (null != context) {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                ver = pi.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }
}
