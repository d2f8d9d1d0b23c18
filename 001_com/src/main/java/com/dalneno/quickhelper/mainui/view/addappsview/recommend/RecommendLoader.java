/*
 * Loads recommended hot apps or hot games from a remote list endpoint and returns them as a queue
 * of AppItem. Both public loaders call fetchRecommendations with their own sp value, then fill
 * each item's icon and download URL through AppIconHelper using that same value. The fetch builds
 * the URL, adds common parameters, parses the JSON response and drops packages already installed
 * on the device or in the virtual space.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.recommend;

import android.content.Context;

import com.dalneno.quickhelper.net.AppIconHelper;
import com.dalneno.quickhelper.net.HttpRequest;
import com.dalneno.quickhelper.net.HttpURLUtilities;
import com.dalneno.quickhelper.util.PackageUtils;
import com.lody.virtual.client.core.VirtualCore;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendLoader {
    /**
     * Template with one %d placeholder, filled with the sp value. The field is public and not
     * final, so any code can change it before a load.
     */
    public static String listUrl = "http://recommend.example/Android/GetData.aspx?action=6&sp=%d&dataType=1";

    public static Queue<AppItem> loadHotApps(Context context) {
        Queue<AppItem> result = fetchRecommendations(context, 421);

        // The icon and download URL come from AppIconHelper rather than the JSON, and are looked
        // up only for items that survived filtering.
        for (AppItem appItem : result) {
            appItem.icon = AppIconHelper.getIcon(context, appItem.packageName, 421);
            appItem.downloadUrl = AppIconHelper.getDownloadUrl(context, appItem.packageName, 421);
        }

        return result;
    }

    public static Queue<AppItem> loadHotGames(Context context) {
        Queue<AppItem> result = fetchRecommendations(context, 422);

        for (AppItem appItem : result) {
            appItem.icon = AppIconHelper.getIcon(context, appItem.packageName, 422);
            appItem.downloadUrl = AppIconHelper.getDownloadUrl(context, appItem.packageName, 422);
        }

        return result;
    }

    private static Queue<AppItem> fetchRecommendations(Context context, int sp) {
        Queue<AppItem> data = new LinkedList<AppItem>();
        // addCommonParams receives the buffer, and its contents after that call become the request
        // URL.
        StringBuffer urlBuffer = new StringBuffer(String.format(listUrl, sp));

        HttpURLUtilities.addCommonParams(context, urlBuffer);

        // Sent with an empty parameter map. A null response gives an empty queue.
        String responseText = new HttpRequest(urlBuffer.toString()).execute(new HashMap<String, String>(0));

        if (responseText != null) {
            try {
                JSONObject responseJson = new JSONObject(responseText);
                int resultCode = responseJson.getInt("Code");

                // A non-zero Code returns an empty queue. A missing key or parse error is caught
                // and logged, and the method returns the items added before it.
                if (resultCode == 0) {
                    JSONObject contentJsonObject = responseJson.getJSONObject("Content");
                    JSONObject iconRecObject = contentJsonObject.getJSONObject("IconRec");
                    JSONArray dataJson = iconRecObject.getJSONArray("Items");

                    if (dataJson != null) {
                        JSONObject dataJsonItem;
                        AppItem appItem;

                        // Kept items stay in the server's order.
                        for (int i = 0; i < dataJson.length(); i++) {
                            appItem = new AppItem();
                            dataJsonItem = dataJson.getJSONObject(i);
                            appItem.packageName = dataJsonItem.getString("Identifier");

                            // Skip apps already present on the device or in the virtual space
                            if (PackageUtils.isPackageInstalled(context, appItem.packageName)
                                    || VirtualCore.get().isAppInstalled(appItem.packageName)) {
                                continue;
                            }

                            // These getString calls throw on a missing key, which ends the whole
                            // loop.
                            appItem.iconUrl = dataJsonItem.getString("IconUrl");
                            appItem.description = dataJsonItem.getString("Desc");
                            appItem.appName = dataJsonItem.getString("Name");

                            // Size is given in bytes
                            float sizeMb = (float) dataJsonItem.getInt("Size") / 1024 / 1024;

                            // Rounded half up to two places and printed as a float, so 2.5 gives
                            // 2.5MB rather than 2.50MB, and 3.14159 gives 3.14MB.
                            appItem.size = new BigDecimal(sizeMb)
                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .floatValue() +
                                    "MB";

                            data.add(appItem);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }
}
