package com.nd.android.backup.sysdata.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class DeviceHelper
{	
	public static boolean isWifiEnabled(Context context)
	{
		boolean bool = false;
		WifiManager localWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// State 3 is WifiManager.WIFI_STATE_ENABLED. Enabling, disabling and unknown states all
		// report false.
		if(localWifiManager.getWifiState() == 3)
			bool = true;
		return bool;
	}
	
	/**
	 * Falls back to 7 when the SDK string cannot be parsed.
	 */
	public static int getSdkVersion(){
		int sdkVersion=7;
		try{
			sdkVersion =Integer.parseInt(android.os.Build.VERSION.SDK);
		}catch(Exception e){
			e.printStackTrace();
		}
		return sdkVersion;
	}
}
