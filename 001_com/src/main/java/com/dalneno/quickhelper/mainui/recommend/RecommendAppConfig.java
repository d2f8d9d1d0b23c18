/*
 * Holds a fixed list of recommended package names and a per-package settings store for recommended
 * apps. saveRecommendConfig wipes the store, then, for each app not installed, writes a small JSON
 * object of its three flags under the package name and queues a RecommendInstallTask when
 * isDownload is set. getUndeletablePackages and getLoadedPackages read the store back and keep the
 * keys whose candelete flag is false or whose isload flag is true.
 */
package com.dalneno.quickhelper.mainui.recommend;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.quickhelper.util.PackageUtils;
import com.dalneno.quickhelper.util.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendAppConfig {

	private static final String SP_FILENAME = "service_recommend_app_config";

	/**
	 * A new list is built on each call, so callers may change it; its order is the order of the
	 * adds.
	 */
	public static List<String> getRecommendedPackages() {
		List<String> recommendedPackages = new ArrayList<String>();
		recommendedPackages.add("com.tencent.mm");
		recommendedPackages.add("com.sina.weibo");
		recommendedPackages.add("com.tencent.mobileqq");
		recommendedPackages.add("com.immomo.momo");
		recommendedPackages.add("com.p1.mobile.putong");
		recommendedPackages.add("com.duowan.mobile");
		recommendedPackages.add("com.alibaba.android.rimet");
		recommendedPackages.add("com.qzone");
		recommendedPackages.add("com.baidu.tieba");
		recommendedPackages.add("com.eg.android.AlipayGphone");
		recommendedPackages.add("com.taobao.taobao");
		recommendedPackages.add("com.qiyi.video");
		recommendedPackages.add("com.letv.android.client");
		recommendedPackages.add("com.UCMobile");
		return recommendedPackages;
	}

	/**
	 * A plain holder filled by callers; its flags are stored under the JSON keys candelete, isload
	 * and isdownload.
	 */
	public static final class RecommendApp {
		public String packageName;
		public boolean canDelete;
		public boolean isLoad;
		public boolean isDownload;
	}

	public static void saveRecommendConfig(Context context, List<RecommendApp> list) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILENAME, Context.MODE_MULTI_PROCESS);
		// Clearing first means the store holds only entries from the latest list.
		sp.edit().clear().commit();
		for (RecommendApp app : list) {
			try {
				// Installed packages are skipped entirely, with no entry written and no download
				// queued.
				if (PackageUtils.isPackageInstalled(context, app.packageName)) {
					continue;
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("candelete", app.canDelete);
				jsonObject.put("isload", app.isLoad);
				jsonObject.put("isdownload", app.isDownload);
				// Each app is committed in its own edit.
				sp.edit().putString(app.packageName, jsonObject.toString()).commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This is still reached if building the JSON threw, as long as the package is not
			// installed.
			if (app.isDownload) {
				TaskRunner.executeCached(new RecommendInstallTask(app, context));
			}
		}
	}

	public static List<String> getUndeletablePackages(Context context) {
		List<String> undeletablePackages = new ArrayList<String>();
		SharedPreferences sp = context.getSharedPreferences(SP_FILENAME, Context.MODE_MULTI_PROCESS);
		Map<String, ?> map = sp.getAll();
		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String packageName = it.next();
			// The cast relies on every stored value being a String, as saveRecommendConfig writes
			// them.
			String value = (String) map.get(packageName);
			try {
				JSONObject jsonObject = new JSONObject(value);
				// getBoolean throws JSONException when the key is missing, and that entry is then
				// skipped after its trace is printed.
				if (!jsonObject.getBoolean("candelete")) {
					undeletablePackages.add(packageName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return undeletablePackages;
	}

	public static List<String> getLoadedPackages(Context context) {
		List<String> loadedPackages = new ArrayList<String>();
		SharedPreferences sp = context.getSharedPreferences(SP_FILENAME, Context.MODE_MULTI_PROCESS);
		Map<String, ?> map = sp.getAll();
		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String packageName = it.next();
			String value = (String) map.get(packageName);
			try {
				JSONObject jsonObject = new JSONObject(value);
				// Same parse as above, keeping the entries whose isload is true; the result
				// follows the map's key order, which getAll does not define.
				if (jsonObject.getBoolean("isload")) {
					loadedPackages.add(packageName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loadedPackages;
	}
}
