/*
 * Handles the export broadcast that asks for the flashlight. It stores the category tag from the
 * extras, caches a supplied cuid the first time one arrives, saves the version codes of a fixed
 * package list on a background task, and then opens FlashLightToggleActivity.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nd.android.widget.pandahome.flashlight.prefs.ShopDataPrefs;
import com.nd.android.widget.pandahome.flashlight.utils.TaskExecutor;

public class FlashLightReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null || intent.getAction() == null) return;
		if(intent.getAction().equals("com.nd.hilauncherdev.export.flashLight")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A missing is_category extra sets the tag to null.
				ShopDataPrefs.cachedTag = bundle.getString("is_category");
			}
			
			String cuidString = "";
			if (bundle != null) {
				cuidString = bundle.getString("cuid_key");
			}
			// Version saving also happens only when a non-empty cuid is supplied.
			if (cuidString != null && !"".equals(cuidString)) {
		        SharedPreferences preferences = context.getSharedPreferences("Setting", Activity.MODE_PRIVATE);
				// 如果cuid还没有被缓存过，则缓存它
				String cachedCuid = preferences.getString("cuid_key", "");
				if("".equals(cachedCuid)) {
					preferences.edit().putString("cuid_key", cuidString).commit();
				}
				// 保存当前版本号
		        TaskExecutor.execute(new PackageVersionSaver(this, context, preferences));
			}
			Intent addIntent = new Intent(context, FlashLightToggleActivity.class);
			// NEW_TASK is needed because a receiver's context is not an activity.
			addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(addIntent);
		}
	}
}
