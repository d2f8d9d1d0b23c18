package com.dalneno.quickhelper.net;

import android.content.Context;

import com.dalneno.quickhelper.util.DeviceUtils;

import java.net.URLEncoder;

/**
 * The query parameters that every request to the app servers carries.
 */
public final class HttpURLUtilities {

	/** Appends mt (4 = Android), the app's version name, the device model and the Android version. */
	public static void addCommonParams(Context context, StringBuffer url) {
		url.append(url.indexOf("?") < 0 ? '?' : '&').append("mt=4");
		try {
			url.append("&sv=").append(URLEncoder.encode(String.valueOf(DeviceUtils.getAppVersionName(context)), "UTF-8"));
			url.append("&dm=").append(URLEncoder.encode(String.valueOf(DeviceUtils.getDeviceModel()), "UTF-8"));
			url.append("&osv=").append(URLEncoder.encode(String.valueOf(DeviceUtils.getAndroidVersion()), "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
