/*
 * Sends home-screen shortcut broadcasts: one removes the shortcut of a given app and one adds a
 * shortcut to the toolbox folder activity. Both use the launcher's UNINSTALL_SHORTCUT and
 * INSTALL_SHORTCUT broadcast actions, so what happens depends on the receiving launcher.
 */
package com.dalneno.quickhelper.mainui.recommend;

import android.content.Context;
import android.content.Intent;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.launchertoolbox.LauncherToolBoxFolderActivity;

public final class ShortcutHelper {

	public static void removeAppShortcut(Context context, String packageName, String appName) {
		// Launchers match the shortcut to remove by its name and target intent, so this rebuilds
		// the launcher-shortcut intent with the same packagename and appname extras that
		// LaunchAppRunnable reads.
		Intent shortcutIntent = new Intent();
		shortcutIntent.setAction("com.dalneno.quickhelper.launchershortcut");
		shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
		shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutIntent.putExtra("packagename", packageName);
		shortcutIntent.putExtra("appname", appName);

		Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		context.sendBroadcast(intent);
	}
	
	public static void addToolboxShortcut(Context context){
		Intent intent = new Intent();
		intent.setClass(context, LauncherToolBoxFolderActivity.class);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		Intent intent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate set to false asks the launcher not to add a second toolbox shortcut if one
		// already exists.
		intent2.putExtra("duplicate", false);
		intent2.putExtra("internal_from_91launcher", true);
		intent2.putExtra(Intent.EXTRA_SHORTCUT_NAME, 
				context.getString(R.string.launcher_tool_box_folder_title));
		intent2.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
				Intent.ShortcutIconResource.fromContext(context, R.mipmap.launcher_tool_box_icon));
		intent2.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		
		context.sendBroadcast(intent2);
	}

}
