/*
 * Reports a single analytics event to a fixed stats endpoint on a background thread.
 * sendActualTimeAnalysis builds a JSON object from the function id, the label, the URL-encoded
 * device model and a numeric network code. It then hands the JSON to HttpCommon, which fills in
 * global request values and posts it. The network code comes from a chain:
 * getTelephoneConcreteNetworkState maps the active connection to a NETWORK_CLASS_* value, using
 * getNetworkClass for mobile subtypes, and getNetMode turns that class into the number sent. The
 * caller gets no result back, and any failure is only printed.
 */
package com.nd.android.widget.pandahome.flashlight.analysis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solvelia.ad.helper.HttpCommon;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class ActualTimeAnalysis {

	private static final String ACTUALTIME_REQUEST_URL = "http://stats.example/action.ashx/distributeaction/5013";

	public static final int UNINSTALL_91LAUNCHER = 34;

	public static void sendActualTimeAnalysis(final Context ctx, final int functionId, final String label){ 
		// Each call starts its own thread, so the caller does not wait on the network, and nothing
		// joins or tracks it.
		new Thread(new Runnable(){
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put("FunctionId", functionId);
					jsonObject.put("Label", label);
					jsonObject.put("Model", encodeAttrValue(Build.MODEL));
					jsonObject.put("NetMode", getNetMode(ctx));
					final String jsonParams = jsonObject.toString();

					HashMap<String, String> paramsMap = new HashMap<String, String>();
					// paramsMap starts empty and HttpCommon fills it from the application context
					// and the JSON string; the same string is also passed as the post body below.
					HttpCommon.addGlobalRequestValue(paramsMap, ctx.getApplicationContext(), jsonParams);
					HttpCommon httpCommon = new HttpCommon(ACTUALTIME_REQUEST_URL);
					httpCommon.getResponseAsCsResultPost(paramsMap, jsonParams);

				} catch (Exception e) {
					// JSON errors and network errors both land here, and the event is dropped
					// without a retry.
					e.printStackTrace();
				}
			}}).start();
	}

	/**
	 * 网络模式
	 */
	private static final int NETWORK_CLASS_UNKNOWN = 0;
	private static final int NETWORK_CLASS_YD_2G = 1;
	private static final int NETWORK_CLASS_LT_2G = 2;
	private static final int NETWORK_CLASS_DX_2G = 3;
	private static final int NETWORK_CLASS_2G = 4;
	private static final int NETWORK_CLASS_LT_3G = 6;
	private static final int NETWORK_CLASS_DX_3G = 7;
	private static final int NETWORK_CLASS_3G = 8;
	private static final int NETWORK_CLASS_4G = 9;
	private static final int NETWORK_CLASS_WIFI = 10;
	private static final int NETWORK_CLASS_NO = 11;

	/**
	 * 获取网络模式
	 */
	private static int getNetMode(Context context){
		// Worked cases: mobile LTE gives class 9 and sends 70; WiFi gives 10 and sends 10; no
		// connection gives NETWORK_CLASS_NO (11), which has no case and so sends 0, the same as
		// unknown.
		switch (getTelephoneConcreteNetworkState(context)) {
		case NETWORK_CLASS_YD_2G: return 53;
		case NETWORK_CLASS_LT_2G: return 51;
		case NETWORK_CLASS_DX_2G: return 52;
		case NETWORK_CLASS_2G: return 50;

		case 5: return 63;
		case NETWORK_CLASS_LT_3G: return 61;
		case NETWORK_CLASS_DX_3G: return 62;
		case NETWORK_CLASS_3G: return 60;

		case NETWORK_CLASS_4G: return 70;
		case NETWORK_CLASS_WIFI :return 10;
		default: return 0;
		}
	}

	/**电信中更详细的网络信息*/
	public static int getTelephoneConcreteNetworkState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as unknown, not as offline.
		if(connectivityManager == null){
			return NETWORK_CLASS_UNKNOWN;
		}else {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				String typeName = networkInfo.getTypeName();
				// The type name is matched in two exact casings only, so any other spelling falls
				// through to unknown.
				if ("WIFI".equals(typeName) || "wifi".equals(typeName)) {
					return NETWORK_CLASS_WIFI;
				} else if ("MOBILE".equals(typeName)
						|| "mobile".equals(typeName)) {
					return getNetworkClass(networkInfo.getSubtype());
				} else {
					return NETWORK_CLASS_UNKNOWN;
				}
			} else {
				// Reached when there is no active network or it is not connected.
				return NETWORK_CLASS_NO;
			}
		}
	}

	/**更详细的网络信息*/
	private static int getNetworkClass(int networkType) {
		// Subtypes not listed here map to unknown, so getNetMode sends 0 for them.
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return NETWORK_CLASS_LT_2G;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return NETWORK_CLASS_YD_2G;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return NETWORK_CLASS_DX_2G;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_CLASS_2G;

		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return NETWORK_CLASS_DX_3G;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return NETWORK_CLASS_DX_3G;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return NETWORK_CLASS_DX_3G;

		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return NETWORK_CLASS_LT_3G;

		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return NETWORK_CLASS_3G;

		case TelephonyManager.NETWORK_TYPE_LTE:
			return NETWORK_CLASS_4G;
		default: 
			return NETWORK_CLASS_UNKNOWN;
		}
	}

	private static String encodeAttrValue(String attrValue) {
		String localRetVal = "";
		try {
			// Appending "" turns a null model into the text "null" before encoding, and replacing
			// '+' makes spaces come out as %20, so "Pixel 7" becomes "Pixel%207".
			localRetVal = URLEncoder.encode(attrValue + "", "UTF-8");
			localRetVal = localRetVal.replaceAll("\\+", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encoding throws, the empty string is returned.
		return localRetVal;
	}
}
