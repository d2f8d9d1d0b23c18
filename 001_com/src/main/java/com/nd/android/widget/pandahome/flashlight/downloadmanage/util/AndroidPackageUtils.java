/*
 * Helpers for checking, resolving and launching installed packages through PackageManager, plus a
 * toast helper. getPackageMainIntent builds a launcher intent for one package. startActivitySafely
 * starts that intent and shows a short toast for a null intent or a failed launch.
 */
package com.nd.android.widget.pandahome.flashlight.downloadmanage.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.widget.pandahome.flashlight.R;

import java.util.List;

public class AndroidPackageUtils {
	public AndroidPackageUtils() {
	}
	/**
	 * 判断指定包名的APK是否已安装.
	 * @param context
	 * @param packageName 包名
	 * @return 是否安装标记
	 */
	public static boolean isPkgInstalled(Context context, String packageName) {
		boolean bInstalled = false;
		if(!TextUtils.isEmpty(packageName)) {
			PackageManager packageMgr = context.getPackageManager();
			try {
				// getPackageInfo throws NameNotFoundException for an unknown package, which leaves
				// the flag false. A null or empty name skips the lookup and also returns false.
				packageMgr.getPackageInfo(packageName, 0);
				bInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		} 
		return bInstalled;
	}
	/**
	 * 获得当前已安装的指定包名的APK的启动信息.
	 * @param ctx
	 * @param pkgName 包名
	 * @return Intent信息
	 */
	public static Intent getPackageMainIntent(Context ctx, String pkgName) {
		Intent intent = null;
		if (isAnyEmpty(pkgName))
			return intent;
		PackageManager pm = ctx.getPackageManager();
		try {
			intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.setPackage(pkgName);
			// setPackage limits the query to this package, and the loop still checks the name. The
			// first matching launcher activity becomes the explicit component; if none matches,
			// null is returned.
			List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo info : apps) {
				if (pkgName.equals(info.activityInfo.applicationInfo.packageName)) {
					ComponentName cnTemp = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
					intent.setComponent(cnTemp);
					return intent;
				}
			}
			// 没有找到可启动的Activity
			return null;
		}catch (Exception e) {
			// Any exception during the lookup also yields null.
			intent = null;
		}
		return intent;
	}

	/**
	 * Returns true when the array is null or any element is null or zero-length. An empty array
	 * gives false; for example, ("a", "") gives true.
	 */
	public static boolean isAnyEmpty(String ...strings) {
		if (strings != null) {
			int size = strings.length;
			for (int i = 0; i < size; i++) {
				String string = strings[i];
				if (isEmpty(string)) {
					return true;
				}
			}
		}
		else {
			return true;
		}
		return false;
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() <= 0;
	}

	/**
	 * 安全打开指定的启动信息.
	 * @param context
	 * @param intent
	 */
	public static void startActivitySafely(Context context, Intent intent) {
		if(context == null)
		{
			return;
		}

		if( intent == null ){
			makeShortToast(context, R.string.dockbar_null_intent);
			return;
		}

		// NEW_TASK is needed because the context may not be an Activity, and starting an activity
		// from a non-Activity context without it throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			makeShortToast(context, R.string.activity_not_found);
			Log.e("com.nd.hilauncherdev", "Unable to launch. intent=" + intent, e);
		} catch (SecurityException e) {
			makeShortToast(context, R.string.activity_not_found);
			Log.e("SystemUtil", e.getMessage());
		}

	}

	/**
	 * 显示资源字符串对应的气泡提示.
	 * @param context
	 * @param resStringID
	 */
	public static void makeShortToast(Context context, int resStringID) {
		// Zero is never a valid resource id, so it means "no message".
		if (resStringID != 0)
			Toast.makeText(context, context.getText(resStringID), Toast.LENGTH_SHORT).show();
	}
}
