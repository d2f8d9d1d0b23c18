/*
 * Runnable that fetches the recommended-app configuration, sending the locally stored config
 * version, and saves the parsed app list through RecommendAppConfig. ConfigUpdater submits it to
 * TaskRunner's cached pool, so run executes off the calling thread. The version is read from and
 * written back to the same multi-process preferences file, so each fetch reports the version from
 * the last reply that decoded to JSON.
 */
package com.dalneno.quickhelper.update;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.quickhelper.remote.HttpClient;
import com.dalneno.quickhelper.mainui.recommend.RecommendAppConfig;
import com.dalneno.quickhelper.mainui.recommend.RecommendAppConfig.RecommendApp;
import com.dalneno.quickhelper.util.PackageUtils;
import com.dalneno.quickhelper.util.TextCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConfigFetchTask
        implements Runnable {
    final ConfigUpdater owner;
    final Context context;

    ConfigFetchTask(ConfigUpdater updater, Context ctx) {
        owner = updater;
        context = ctx;
    }


    @Override
    public final void run() {
        // Defaults to 0 when nothing is stored yet, so a first run asks with ver=0.
        int currentVersion = context.getSharedPreferences("service_universal_config", Context.MODE_MULTI_PROCESS)
                .getInt("config_version", 0);
        String url = String.format("https://config.example/commonuse/clientconfig.ashx?cname=QuickHelperConfig&ver=%s",
                currentVersion);

        JSONObject json;
        String retStr = HttpClient.get(url, "UTF-8", null);
        //返回纯数字时不处理，否则解析json串
        if (!TextUtils.isEmpty(retStr) && (TextUtils.isEmpty(retStr) || !TextUtils.isDigitsOnly(retStr))) {
            try {
                json = new JSONObject(TextCodec.decode(retStr));
                int version = json.optInt("version");
                // The version is committed before appitems is read. A reply with a version but a
                // missing or malformed appitems array therefore still advances the stored version,
                // while the app list stays unchanged.
                context.getSharedPreferences("service_universal_config", Context.MODE_MULTI_PROCESS).edit().putInt("config_version", version).commit();
                JSONArray jsArray = json.getJSONArray("appitems");
                List<RecommendApp> apps = new ArrayList<RecommendApp>();
                for (int i = 0; i < jsArray.length(); i++) {
                    JSONObject appJson = jsArray.getJSONObject(i);
                    int minAppVersion = appJson.optInt("minversion");
                    // An item is kept when minversion is absent or 0, or not above this app's
                    // version code. For example, with version code 12, minversion 10 is kept and
                    // 15 is dropped. If the lookup fails it returns -1001, and every item with a
                    // nonzero minversion is dropped.
                    if (minAppVersion == 0 || minAppVersion <= PackageUtils.getVersionCode(context, context.getPackageName())) {
                        RecommendApp app = new RecommendApp();
                        // getString and getBoolean throw on a missing field. That ends the loop,
                        // and the catch below skips saving, so a partial list is never stored.
                        app.packageName = appJson.getString("identifier");
                        app.canDelete = appJson.getBoolean("candelete");
                        app.isLoad = appJson.getBoolean("isload");
                        app.isDownload = appJson.getBoolean("isdownload");
                        apps.add(app);
                    }
                }
                RecommendAppConfig.saveRecommendConfig(context, apps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
