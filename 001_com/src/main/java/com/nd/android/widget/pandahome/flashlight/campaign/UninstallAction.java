/*
 * Exposes two methods to WebView JavaScript through @JavascriptInterface. One reports whether a
 * package is installed, and the other launches that package's launcher activity. Both delegate to
 * AndroidPackageUtils, using the Context given at construction.
 */
package com.nd.android.widget.pandahome.flashlight.campaign;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.nd.android.widget.pandahome.flashlight.downloadmanage.util.AndroidPackageUtils;

public class UninstallAction implements UninstallActionInterfication{
	private Context context;
	public UninstallAction(Context context) {
		this.context = context;
	}
	@JavascriptInterface
	public boolean isInstallApp(String packageName) {
		return AndroidPackageUtils.isPkgInstalled(this.context, packageName);
	}
	@JavascriptInterface
	public void openApp(String packageName) {
		Intent mainIntent = AndroidPackageUtils.getPackageMainIntent(this.context, packageName);
		// A null intent means the package is missing or has no launcher activity, so nothing
		// starts and no toast is shown.
		if (mainIntent != null)
			AndroidPackageUtils.startActivitySafely(this.context, mainIntent);
	}
}
