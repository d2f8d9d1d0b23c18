/*
 * Declares the installed check and the launch operation that UninstallAction offers to page
 * scripts.
 */
package com.nd.android.widget.pandahome.flashlight.campaign;

public abstract interface UninstallActionInterfication {
	public abstract boolean isInstallApp(String packageName);

	public abstract void openApp(String packageName);
}
