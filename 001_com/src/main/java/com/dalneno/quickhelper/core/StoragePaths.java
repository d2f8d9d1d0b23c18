/*
 * Holds paths on external storage, computed once when the class loads. DOWNLOAD_DIR sits under
 * ROOT_DIR and ends with a slash.
 */
package com.dalneno.quickhelper.core;

import android.os.Environment;

public final class StoragePaths {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory()+"/QuickHelper";

	public static String DOWNLOAD_DIR = ROOT_DIR+"/download/";

	public static String WIFI_DOWNLOAD_DIR = Environment.getExternalStorageDirectory()+"/PandaHome2/WifiDownload/";
}
