/*
 * Static helpers that read device and app details from Android system services. Each is
 * independent and shares no state. Every one catches exceptions and returns a preset value in
 * place of failing: "91" for IMEI and IMSI, the empty string for CUID and version, false for WiFi
 * state and true for the language check.
 */
package com.solvelia.ad.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.baidu.android.bba.common.util.CommonParam;

import java.util.Locale;

public class CommonUtil {
    public static String getIMEI(Context ctx) {
        String imei = "91";
        if (ctx == null) {
            return imei;
        }
        try {

            TelephonyManager telephonyManager = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // If the phone permission is missing, getDeviceId throws, the exception is caught and
            // imei keeps its preset "91".
            imei = telephonyManager.getDeviceId();
            // An empty or null id is replaced as well, so callers never see null here.
            if (imei == null || "".equals(imei)) {
                imei = "91";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // ignore it
        }

        return imei;
    }
    public static String getIMSI(Context ctx) {
        String imsi = "91";
        if (ctx == null) {
            return imsi;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Same fallback as getIMEI: a throw, a null or an empty subscriber id all yield "91".
            imsi = telephonyManager.getSubscriberId();
            if (imsi == null || "".equals(imsi)) {
                imsi = "91";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // ignore it
        }
        return imsi;
    }

    public static String getCUID(Context context) {
        String param = "";
        try {
            // Delegates to the Baidu CommonParam library; the empty string is returned if it
            // throws.
            param = CommonParam.getCUID(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    public static String getVersionFromPkgInfo(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing package or a lookup error leaves versionName as the empty string.
            versionName = packageinfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionName;
    }

    public static boolean isZh(Context context) {
        // A null context counts as Chinese, and only the language code is compared, so every zh
        // region returns true.
        if (context != null) {
            Locale lo = context.getResources().getConfiguration().locale;
            if (!lo.getLanguage().equals("zh")) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWifiEnable(Context ctx) {
        boolean enable = false;
        try {
            if (ctx != null) {
                Object obj = ctx.getSystemService(Context.WIFI_SERVICE);
                // The service object is null-checked before the cast, so a device without a WiFi
                // service reports false.
                if (obj != null) {
                    WifiManager wifiManager = (WifiManager) obj;
                    enable = wifiManager.isWifiEnabled();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    // 获取mac地址
    public static String getMAC(Context ctx) {
        String macAddress = "";
        try {
            // A null ctx throws here and is caught, so the method returns the empty string.
            WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null) {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

}
