/*
 * Builds the header set shared by requests sent through ApiRequest, including a Sign header
 * computed over those values and the request body. Device and app values are looked up once,
 * encoded with BaseRequest.encodeParam and kept in static fields, so every later call reuses them.
 * Callers fill a map with addCommonParams and then hand it to the inherited post. UpdateChecker
 * passes the same body string to both, which keeps the signed body and the sent body equal.
 */
package com.dalneno.quickhelper.network;

import android.content.Context;
import android.os.Build;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.remote.BaseRequest;
import com.dalneno.quickhelper.remote.codec.ByteEncoder;
import com.dalneno.quickhelper.util.DeviceUtils;
import com.dalneno.quickhelper.util.Hasher;

import java.util.HashMap;

/**
 * API请求
 */
public final class ApiRequest extends BaseRequest {
    /**
     * 构造函数
     *
     * @param serverURL 服务器URL
     */
    public ApiRequest(String serverURL) {
        super(serverURL);
    }

    /**
     * 会话ID
     */
    private static String sessionId = BaseRequest.encodeParam("");
    /**
     * 分发版本
     */
    private static String divideVersion = null;
    /**
     * 手机型号
     */
    private static String phoneModel = null;
    /**
     * 固件版本
     */
    private static String firmwareVersion = null;
    /**
     * IMEI
     */
    private static String imei = null;
    /**
     * IMSI
     */
    private static String imsi = null;
    /**
     * 协议版本
     */
    private static final String protocolVersion = BaseRequest.encodeParam("1.0");
    /**
     * CUID
     */
    private static String cuid = null;


    /**
     * 添加公共参数
     *
     * @param header 请求头
     */
    public static void addCommonParams(HashMap<String, String> header, Context context, String body) {
        // Any exception is printed and swallowed. The map may then hold only the headers put
        // before the failure, without Sign, and the caller is not told.
        try {
            // A null body is treated as empty, so it takes part in the signature as an empty
            // string.
            if (null == body) {
                body = "";
            }
            // Each cached value is filled only while it is still null, so the first call that gets
            // past it fixes the value for the rest of the process.
            if (null == divideVersion) {
                divideVersion = BaseRequest.encodeParam(DeviceUtils.getAppVersionName(context));
            }
            if (null == phoneModel) {
                phoneModel = BaseRequest.encodeParam(Build.MODEL);
            }
            if (null == firmwareVersion) {
                firmwareVersion = BaseRequest.encodeParam(Build.VERSION.RELEASE);
            }
            if (null == imei) {
                imei = BaseRequest.encodeParam(DeviceUtils.getImei(context));
            }

            if (null == imsi) {
                imsi = BaseRequest.encodeParam(DeviceUtils.getImsi(context));
            }
            // Stored as returned by Analytics.getCuid, without encodeParam, unlike the other
            // device values.
            if (null == cuid) {
                cuid = Analytics.getCuid(context);
            }
            String pid = "YOUR_PID";
            String mt = "4";
            String appkey = "YOUR_APP_KEY";
            String channelid = "1";
            String Language = "en";
            String bodyencryptType = "0";
            String country = "80";
            // Joins the values in a fixed order with no separators, then the body, then appkey.
            // BodyEncryptType and CountryCode are sent but are not in this string. Changing the
            // order, the body or any included value changes Sign.
            String url = pid + mt + divideVersion + phoneModel + firmwareVersion + imei + imsi + sessionId + cuid + protocolVersion + channelid + Language + (body != null ? body : "") + appkey;
            header.put("PID", pid);
            header.put("MT", mt);
            header.put("DivideVersion", divideVersion);
            header.put("SupPhone", phoneModel);
            header.put("SupFirm", firmwareVersion);
            header.put("IMEI", imei);
            header.put("IMSI", imsi);
            header.put("SessionId", sessionId);
            header.put("CUID", cuid);
            header.put("ProtocolVersion", protocolVersion);
            header.put("ChannelID", channelid);
            header.put("Language", Language);
            header.put("BodyEncryptType", bodyencryptType);
            header.put("CountryCode", country);
            // url.getBytes() uses the platform default charset, so the digest covers the bytes in
            // that encoding.
            header.put("Sign", new String(ByteEncoder.encode(Hasher.digest(url.getBytes())))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
