/*
 * Holds two intent action strings for showing downloads and reporting download state; the
 * constructor does nothing.
 */
package com.nd.android.widget.pandahome.flashlight.downloadmanage.util;

public class DownloadManager {

	public static final String ACTION_SHOW = "com.nd.android.pandahome2.downloadmanager.SHOW";
	public static final String ACTION_DOWNLOAD_STATE = "com.nd.android.pandahome2_APK_DOWNLOAD_STATE";
	
	public DownloadManager(){
	}
	

}
