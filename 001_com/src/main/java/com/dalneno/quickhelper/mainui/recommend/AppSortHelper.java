/*
 * Persists an app order and reapplies it to app lists. The order is one SharedPreferences string
 * of package names, each followed by '@'. saveSortOrder writes it, sortApps reads it to reorder a
 * list, and addToolboxToSortOrder puts the toolbox package first when it is absent. The single
 * instance is created lazily and keeps the preferences from the first Context passed.
 */
package com.dalneno.quickhelper.mainui.recommend;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.quickhelper.mainui.models.AppModel;

import java.util.ArrayList;
import java.util.List;

public final class AppSortHelper {
	
	private static final String SP_NAME = "main_app_sort_util_sp";
	private static final String SP_KEY_ORDER_CONTENT = "app_sort_content";
	private static final String LAUNCHER_TOOLBOX_PACKAGE = "com.dalneno.quickhelper.launcher.toolbox";
	
    private static AppSortHelper instance;
    
    private SharedPreferences prefs;
	
	private AppSortHelper(Context context){
		this.prefs = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
	}
	
	public static AppSortHelper getInstance(Context context){
		if(null == instance){
			instance = new AppSortHelper(context);
		}
		return instance;
	}

	public final void saveSortOrder(List<AppModel> models) {
		// Example: packages a and b are stored as "a@b@".
		StringBuffer sb = new StringBuffer();
		for (AppModel model : models) {
			String packageName = model.packageName;
			sb.append(packageName).append("@");
		}
		prefs.edit().putString(SP_KEY_ORDER_CONTENT, sb.toString()).commit();
	}
	
	/**
	 * The result lists the apps named in the saved order first, in that order, then the rest in
	 * their original order; matched entries are removed from the caller's appsList.
	 */
	public final List<AppModel> sortApps(List<AppModel> appsList){
		List<AppModel> resultList = new ArrayList<AppModel>();
		String orderContent = prefs.getString(SP_KEY_ORDER_CONTENT, "");
		// split drops the trailing empty piece, so "a@b@" gives [a, b]; an empty stored string
		// gives one empty entry.
		String[] orderPackages = orderContent.split("@");
		for (String packageName : orderPackages) {
			AppModel appModel = null;
			for (AppModel app : appsList) {
				if (app.packageName.equals(packageName)) {
					appModel = app;
					break;
				}
			}
			if (null != appModel) {
				resultList.add(appModel);
				// Removing the match stops it from being appended again at the end and from
				// matching a repeated name in the order.
				appsList.remove(appModel);
			}
		}
		if(appsList.size() != 0){
			resultList.addAll(appsList);
		}
		return resultList;
	}
	
	public final void addToolboxToSortOrder(){
		String orderContent = prefs.getString(SP_KEY_ORDER_CONTENT, "");
		String[] orderPackages = orderContent.split("@");
		for (String packageName : orderPackages) {
			if(LAUNCHER_TOOLBOX_PACKAGE.equals(packageName)){
				return;
			}
		}
		// Example: a stored "a@b@" becomes the toolbox package followed by "@a@b@"; with nothing
		// stored, the lone empty entry adds an extra "@".
		StringBuffer sb = new StringBuffer();
		sb.append(LAUNCHER_TOOLBOX_PACKAGE).append("@");
		for (String packageName : orderPackages) {
			sb.append(packageName).append("@");
		}
		prefs.edit().putString(SP_KEY_ORDER_CONTENT, sb.toString()).commit();
	}

}
