/*
 * Asks the update service whether a newer build of this app exists. checkUpdate builds a JSON body
 * with the installed version code and package name, adds the signed common headers from ApiRequest
 * and posts the body. It fills result only when the returned version code is greater than the
 * installed one. A null result thus means no update, a failed request or an unparsable reply, and
 * the response header tells these cases apart.
 */
package com.dalneno.quickhelper.update;

import android.content.Context;

import com.dalneno.quickhelper.remote.ApiResult;
import com.dalneno.quickhelper.network.ApiRequest;
import com.dalneno.quickhelper.update.model.UpdateInfo;
import com.dalneno.quickhelper.util.PackageUtils;
import com.solvelia.ad.helper.ServerResultHeader;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 检查更新
 */
public final class UpdateChecker {
    /**
     * 检查更新
     *
     * @param context 上下文
     * @return 更新结果, 不需要更新时不含更新信息
     */
    public static ApiResult<UpdateInfo> checkUpdate(Context context) {
        // Stays empty if building the JSON throws, and the empty string is then both signed and
        // posted.
        String PostString = "";
        JSONObject jsObjSend = new JSONObject();
        try {
            jsObjSend.put("channel", 1);
            jsObjSend.put("vc", PackageUtils.getVersionCode(context, context.getPackageName()));
            jsObjSend.put("identifier", context.getPackageName());
            jsObjSend.put("configname", "UpdateQuickHelper");
            jsObjSend.put("newRule", 1);
            PostString = jsObjSend.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String tmpURL = "https://update.example/action.ashx/distributeaction/3008";
        HashMap<String, String> header = new HashMap<String, String>();
        // The application context is used for the device lookups, and the same PostString is
        // signed here and sent below.
        ApiRequest.addCommonParams(header, context.getApplicationContext(), PostString);
        ApiRequest request = new ApiRequest(tmpURL);
        ServerResultHeader response = request.post(header, PostString);
        ApiResult<UpdateInfo> apiResult = new ApiResult<UpdateInfo>();
        // A null response leaves apiResult with neither a response header nor a result.
        if (response != null) {
            apiResult.setResponse(response);
            if (apiResult.getResponse().isRequestOK()) {
                String responsetext = apiResult.getResponse().getResponseJson();
                try {
                    JSONObject jsObj = new JSONObject(responsetext);
                    UpdateInfo info = new UpdateInfo();
                    info.description = jsObj.getString("new_desc");
                    info.versionCode = jsObj.getInt("vc");
                    info.versionName = jsObj.getString("new_vername");
                    // For example, with 12 installed, a reply vc of 13 sets result, while 12 or
                    // lower leaves it null.
                    if (info.versionCode > PackageUtils.getVersionCode(context, context.getPackageName())) {
                        apiResult.result = info;
                    }
                } catch (Exception e) {
                    // Invalid JSON, or a reply missing new_desc, vc or new_vername, sets result
                    // code 8800 on the response header instead of throwing.
                    apiResult.getResponse().setResultCode(8800);
                    e.printStackTrace();
                }
            }
        }
        return apiResult;
    }
}
