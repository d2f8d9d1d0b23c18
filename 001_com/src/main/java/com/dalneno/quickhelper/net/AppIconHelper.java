package com.dalneno.quickhelper.net;

import android.content.Context;

/**
 * Addresses of an app's icon and APK on the app server; sp names the list the app comes from (421
 * hot apps, 422 hot games, 23 recommended-app config).
 */
public final class AppIconHelper {

	static final String SERVER = "http://apps.example";

	public static String getIcon(Context context, String packageName, int sp) {
		return SERVER + "/icon/" + packageName + ".png";
	}

	public static String getDownloadUrl(Context context, String packageName, int sp) {
		return SERVER + "/soft/download.aspx?mt=4&sp=" + sp + "&Identifier=" + packageName;
	}
}
