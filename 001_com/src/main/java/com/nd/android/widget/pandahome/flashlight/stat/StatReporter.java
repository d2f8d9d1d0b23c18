/*
 * Sends one statistics event to a fixed endpoint as a JSON POST. reportAsync wraps the event in a
 * StatTask and queues it on TaskExecutor's pool, and that task calls sendStat on a worker thread.
 * sendStat builds the body, adds the global request values, posts the request and wraps the
 * outcome in a StatResult.
 */
package com.nd.android.widget.pandahome.flashlight.stat;

import android.content.Context;

import com.solvelia.ad.helper.HttpCommon;
import com.solvelia.ad.helper.ServerResultHeader;
import com.nd.android.widget.pandahome.flashlight.shop.model.AdvertItem;
import com.nd.android.widget.pandahome.flashlight.utils.TaskExecutor;

import java.util.HashMap;

import org.json.JSONObject;

public final class StatReporter {
    public static void reportAsync(Context ctx, int resId, int statType) {
        // The resource type and position are always the ad and loading constants on this path.
        TaskExecutor.execute(new StatTask(ctx, resId, AdvertItem.AD_REPORT_RESTYPE_AD, AdvertItem.AD_POSTION_LOADING, statType));
    }

    static StatResult<Boolean> sendStat(Context ctx, int resId, int resType, int position, int statType) {
        String body = "";
        JSONObject json = new JSONObject();
        try {
            json.put("ResId", resId);
            json.put("ResType", resType);
            json.put("Position", position);
            json.put("StatType", statType);
            body = json.toString();
        } catch (Exception e) {
            // If any put fails, body stays "" and the request is still sent with an empty body.
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap();
        HttpCommon.addGlobalRequestValue(params, ctx.getApplicationContext(), body);
        String url = "http://stats.example/action.ashx/otheraction/9005";
        ServerResultHeader response = (new HttpCommon(url)).getResponseAsCsResultPost(params, body);
        StatResult<Boolean> result = new StatResult();
        // The value stays false when no response arrives or the merged header does not report
        // success. It becomes true only in the success case.
        result.value = false;
        if (response != null) {
            result.mergeResponse(response);
            if (result.getResponse().isSuccess()) {
                result.value = true;
            }
        }
        return result;
    }
}
