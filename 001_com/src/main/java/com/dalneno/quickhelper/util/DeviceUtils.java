/*
 * Static lookups of device, network and package facts: telephony identifiers, operator code, Wi-Fi
 * MAC and IP address, version names and codes, CPU ABIs, root binaries and locale language.
 * Methods read the platform on each call and return an empty string, 0 or false when a system
 * service is missing. Several also catch exceptions the same way rather than passing them up.
 * getOperatorCode builds on getImsi and isWifiConnected, and isWifiConnected falls back to
 * isWifiEnabled when its lookup throws.
 */
package com.dalneno.quickhelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * 获取手机相关信息的类
 */
public final class DeviceUtils {

    /**
     * When set, getDeviceModel prefixes the model with HIM_, e.g. HIM_ followed by Build.MODEL.
     */
    public static boolean himMode = false;

    private static boolean cached = false;

    /**
     * 获取当前手机的IMEI码
     *
     * @param context 上下文
     */
    public static String getImei(Context context) {
        // Returns an empty string, never null, when the telephony service is missing, getDeviceId
        // throws or no id is returned.
        String imei = "";
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return imei;
        }
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            imei = null;
        }
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取当前手机的IMSI码
     *
     * @param context 上下文
     */
    public static String getImsi(Context context) {
        // A missing service or a null subscriber id both give an empty string. Exceptions from
        // getSubscriberId are not caught here and reach the caller.
        String imsi = "";
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return imsi;
        }
        imsi = tm.getSubscriberId();
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * 获得Wifi标签中的MAC地址
     */
    public static String getWifiMacAddress(Context context) {
        String result = "";
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (null == wifi) {
            return result;
        }
        WifiInfo currentWifi = wifi.getConnectionInfo();
        // Empty when there is no connection info; otherwise getMacAddress is returned as it is.
        result = currentWifi == null ? "" : currentWifi.getMacAddress();
        return result;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        if (himMode) {
            return "HIM_" + Build.MODEL;
        }
        return Build.MODEL;
    }

    /* 得到Android系统的版本号 */
    public static String getAndroidVersion() {
        // Parses the SDK string and maps the level to a release name, for example 19 to 4.4.
        // Unknown levels, any level above 23, and a string that fails to parse all give 6.0, so 28
        // also yields 6.0.
        String AndroidVer = "6.0";
        try {
            int sdk = Integer.parseInt(Build.VERSION.SDK);
            switch (sdk) {
                case 3:
                    AndroidVer = "1.5";
                    break;
                case 4:
                    AndroidVer = "1.6";
                    break;
                case 5:
                    AndroidVer = "2.0";
                    break;
                case 6:
                    AndroidVer = "2.0.1";
                    break;
                case 7:
                    AndroidVer = "2.1";
                    break;
                case 8:
                    AndroidVer = "2.2";
                    break;
                case 9:
                    AndroidVer = "2.3";
                    break;
                case 10:
                    AndroidVer = "2.3.3";
                    break;
                case 11:
                    AndroidVer = "3.0";
                    break;
                case 12:
                    AndroidVer = "3.1";
                    break;
                case 13:
                    AndroidVer = "3.2";
                    break;
                case 14:
                    AndroidVer = "4.0";
                    break;
                case 15:
                    AndroidVer = "4.0.3";
                    break;
                case 16:
                    AndroidVer = "4.1.1";
                    break;
                case 17:
                    AndroidVer = "4.2";
                    break;
                case 18:
                    AndroidVer = "4.3";
                    break;
                case 19:
                    AndroidVer = "4.4";
                    break;
                case 20:
                    AndroidVer = "4.4W";
                    break;
                case 21:
                    AndroidVer = "5.0";
                    break;
                case 22:
                    AndroidVer = "5.1";
                    break;
                case 23:
                    AndroidVer = "6.0";
                    break;
                default:
                    AndroidVer = "6.0";
                    break;
            }

        } catch (Exception e) {
        }
        return AndroidVer;
    }

    /**
     * 检索手机当前登录的虚拟运营商代码
     *
     * @param context 上下文
     * @return 运营商代码, 若为WIFI网络, 则返回“10”; 若无法识别, 则返回“0”; 若为联通, 则返回“31”; 若为移动, 则返回“53”; 若为电信, 则返回“32”
     */
    public static String getOperatorCode(Context context) {
        // The Wi-Fi check comes first, so on Wi-Fi the result is 10 whatever the IMSI is.
        // Otherwise the fourth and fifth characters of the IMSI choose the code; for example, 01
        // gives 31. An IMSI of five characters or fewer, or any other pair, keeps 0.
        String result = "0";
        String imsi = getImsi(context);
        if (isWifiConnected(context)) { // WIFI网络不检索
            result = "10";
        } else if (imsi == null) {
            result = "0";
        } else {
            if (imsi.length() > 5) {
                String operatorNumber = imsi.substring(3, 5);
                if (operatorNumber.equals("00") || operatorNumber.equals("02")) {
                    result = "53"; // 移动
                } else if (operatorNumber.equals("01")) {
                    result = "31"; // 联通
                } else if (operatorNumber.equals("03")) {
                    result = "32"; // 电信
                }
            }
        }
        return result;
    }

    /**
     * 获取Android应用程序版本名称
     */
    public static String getAppVersionName(Context context) {
        // Version name of this app's own package; empty when the lookup fails.
        return getVersionName(context, context.getPackageName());
    }

    /**
     * 获取当版本名称
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context, String PackageName) {
        // Empty when the package is not found or the lookup throws; the error is only logged.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    PackageName, PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.e("TelephoneUtil", e.toString());
        }
        return versionName;
    }

    /**
     * 获取当前版本号
     *
     * @param context 上下文
     */
    public static int getVersionCode(Context context, String PackageName) {
        // Returns 0 on failure, unlike PackageUtils.getVersionCode, which returns -1001 for the
        // same case.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    PackageName, PackageManager.GET_INSTRUMENTATION);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("TelephoneUtil", e.toString());
        }
        return versionCode;
    }

    /**
     * 判断网络是否连接
     *
     * @param context 上下文
     */
    public synchronized static boolean isNetworkAvailable(Context context) {
        // Synchronized on the class, so calls run one at a time. The result is true only when an
        // active network exists and is both available and connected.
        boolean result = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.isConnected()) {
            result = true;
        }
        return result;
    }

    /**
     * True only when the active network is Wi-Fi. With no active network it returns false
     * directly; isWifiEnabled is consulted only when an exception is thrown.
     */
    private static boolean isWifiConnected(Context context) {
        boolean result = false;

        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null connectivity manager throws here, and the catch below falls back to
            // isWifiEnabled.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = isWifiEnabled(context);
        }

        return result;
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected. Returns false
     * when the service is missing or the call throws.
     */
    private static boolean isWifiEnabled(Context context) {
        boolean result = false;

        try {
            Object service = context.getSystemService(Context.WIFI_SERVICE);
            if (service != null) {
                result = ((WifiManager) service).isWifiEnabled();
            }
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    public static String getWifiIpAddress(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                // The int holds the first octet in its lowest byte, so the octets are read from
                // the low end; for example, 0x04030201 gives 1.2.3.4. The unsigned shift keeps the
                // last octet non-negative when its top bit is set.
                ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                        + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >>> 24);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ip;
    }

    /**
     * 获取当前设备的cpu的abi
     */
    public static String getCpuAbi() {
        // Starts from the primary ABI, treating a null or blank value as empty.
        String abis = Build.CPU_ABI;
        if (abis == null || abis.trim().length() == 0) {
            abis = "";
        }
        try {
            // Reads CPU_ABI2 by reflection. A missing field leaves only the primary. A blank
            // primary combined with a present secondary gives a result that starts with a comma.
            String cpu_abi2 = Build.class.getField("CPU_ABI2").get(null)
                    .toString();
            if (cpu_abi2 == null || cpu_abi2.trim().length() == 0) {
                cpu_abi2 = null;
            }
            if (cpu_abi2 != null) {
                abis += ("," + cpu_abi2);
            }
        } catch (Exception e) {
        }
        return abis;

    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 查看是否已经获取root权限
     */
    public static boolean isRooted() {
        boolean result = false;
        try {
            // True if an su file exists at either of the two fixed paths. No other location is
            // checked, and any exception gives false.
            File su = new File("/system/bin/su");
            if (su.exists()) {
                result = true;
            } else {
                su = new File("/system/xbin/su");
                if (su.exists()) {
                    result = true;
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public static String getLanguage() {
        // Language code of the default locale, for example en.
        return Locale.getDefault().getLanguage();
    }

}
