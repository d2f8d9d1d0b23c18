/*
 * Static device queries: whether Wi-Fi is fully on, and the platform API level as an int, which
 * DialogBuilder uses to choose the button order.
 */
package com.nd.android.backup.sysdata.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class DeviceHelper
{	
	public static boolean isWifiEnabled(Context context)
	{
		boolean enabled = false;
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Enabling, disabling and unknown states all report false.
		if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
			enabled = true;
		return enabled;
	}
	
	public static int getSdkVersion(){
		// If the SDK string cannot be parsed, 7 is returned.
		int sdkVersion=7;
		try{
			sdkVersion =Integer.parseInt(android.os.Build.VERSION.SDK);
		}catch(Exception e){
			e.printStackTrace();
		}
		return sdkVersion;
	}
}
