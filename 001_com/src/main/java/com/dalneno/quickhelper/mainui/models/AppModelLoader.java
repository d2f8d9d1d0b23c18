/*
 * Builds the two app lists the launcher shows. getAppModels lists apps already in the virtual
 * space: it puts a synthetic toolbox entry first, repairs or upgrades each virtual app from the
 * host's installed copy when needed, keeps only apps with a launch intent, and returns them in
 * AppSortHelper's order. getHostAppModels lists host apps that could still be added: non-system
 * apps with a launcher activity that are not yet installed in the virtual space.
 */
package com.dalneno.quickhelper.mainui.models;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.recommend.AppSortHelper;
import com.dalneno.quickhelper.util.PackageUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.AppSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppModelLoader
{
    public static List<AppModel> getAppModels(Context context)
	{
        List<AppSetting> apps = VirtualCore.get().getAllApps();
		List<AppModel> models = new ArrayList<AppModel>();

		// The toolbox entry has no APK or context; its fixed package name is what the sort order
		// and grid use to tell it apart.
		AppModel toolBoxApp = new AppModel();
		toolBoxApp.label = context.getString(R.string.launcher_tool_box_folder_title);
		toolBoxApp.icon = context.getResources().getDrawable(R.mipmap.launcher_tool_box_icon);
		toolBoxApp.packageName = "com.dalneno.quickhelper.launcher.toolbox";
		models.add(toolBoxApp);

		AppSortHelper.getInstance(context).addToolboxToSortOrder();

		// The reinstall path reassigns appSetting, so later lines read the refreshed setting; if
		// reinstalling fails, the exception is printed and the old setting is kept.
		for(AppSetting appSetting : apps)
        {
            File apkFile = new File(appSetting.apkPath);
            // The virtual copy's APK file is gone, so the app is reinstalled from the APK the host
            // has installed; if the host lacks the package, getPackageInfo throws and the entry
            // goes on unrepaired.
            if (!apkFile.exists()) {
                try
                {
                    String source = context.getPackageManager().getPackageInfo(appSetting.packageName, 0).applicationInfo.publicSourceDir;
                    VirtualCore.get().installApp(source, 36);
                    appSetting = VirtualCore.get().findApp(appSetting.packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if(PackageUtils.isPackageInstalled(context, appSetting.packageName)) {
                    PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(appSetting.apkPath, PackageManager.GET_ACTIVITIES);
                    // Upgrades only when the host's version is newer, e.g. host 120 against
                    // virtual archive 110 reinstalls, while 110 against 110 does not; an
                    // unreadable archive (null) skips the check.
                    if(archiveInfo != null && PackageUtils.getVersionCode(context, appSetting.packageName) > archiveInfo.versionCode) {
                        try {
                            String source = context.getPackageManager().getPackageInfo(appSetting.packageName, 0).applicationInfo.publicSourceDir;
                            VirtualCore.get().installApp(source, 36);
                            appSetting = VirtualCore.get().findApp(appSetting.packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            // Apps with no launchable activity in the virtual space are left out of the grid.
            if(VirtualCore.get().getLaunchIntent(appSetting.packageName, 0) != null)
            {
                AppModel appModel = new AppModel(context, appSetting);
                appModel.virtualized = true;
                models.add(appModel);
            }
		}

		return AppSortHelper.getInstance(context).sortApps(models);
	}

	/**
	 * Matches each installed package against the launcher activities by package name, a nested
	 * scan costing packages times activities comparisons.
	 */
	public static List<AppModel> getHostAppModels(Context context)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveApps = packageManager.queryIntentActivities(intent, 0);
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		List<AppModel> models = new ArrayList<AppModel>(packages.size());
		String hostPkg = VirtualCore.get().getHostPkg();
		for(PackageInfo packageInfo : packages)
		{
			// The host app itself is never offered.
			if(hostPkg.equals(packageInfo.packageName))
			{
				continue;
			}

			boolean isValidApp = false;
            boolean needRemoveApp = false;
            for(ResolveInfo resolveInfo : resolveApps)
            {
                if(resolveInfo.activityInfo.packageName.equals(packageInfo.packageName))
                {
                    isValidApp = true;
                    break;
                }
            }

			if(isValidApp)
			{
				// System apps are skipped, as are apps already installed in the virtual space.
				if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				{
					if(!VirtualCore.get().isAppInstalled(packageInfo.packageName))
					{
                        // these packages are never offered in the list
                        if(packageInfo.packageName.equals("com.ss.android.article.news") ||
                                packageInfo.packageName.equals("com.storm.smart") ||
                                packageInfo.packageName.equals("cn.kuwo.player")) {
                            needRemoveApp = true;
                        }
						if(!needRemoveApp) {
							AppModel appModel = new AppModel(context, packageInfo);
							// Marked virtualized even though it is still a host app at this point.
							appModel.virtualized = true;
							models.add(appModel);
						}
					}
				}
			}
		}

		return models;
	}
}
