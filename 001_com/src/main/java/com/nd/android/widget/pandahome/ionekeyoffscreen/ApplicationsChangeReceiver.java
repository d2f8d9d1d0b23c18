/*
 * Reacts to package broadcasts: on API levels above ECLAIR_MR1, when one of four listed launcher
 * packages is uninstalled and not being replaced, it starts OneKeyOffScreenActivity with an
 * "unlock" extra set to true.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 *<p>
 * 监听包名
 *</P>
 */
public class ApplicationsChangeReceiver extends BroadcastReceiver {
	private static final String PANDAHOMEPRO_PKG = "com.nd.android.pandahomepro";
	private static final String PANDAHOME_PKG = "com.nd.android.pandahome2";
	private static final String SMARTHOME_PKG = "com.nd.android.smarthome";
	private static final String IHOME_PKG = "com.nd.android.ilauncher";	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without an action or data URI carry no package name, so they are ignored.
		if (intent == null || intent.getAction() == null
				|| intent.getData() == null) {
			return;
		}
		final String action = intent.getAction();
		// For a package URI, the scheme-specific part is the bare package name.
		final String pkgName = intent.getData().getSchemeSpecificPart();
		final boolean replacing = intent.getBooleanExtra(
				Intent.EXTRA_REPLACING, false);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {				
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				// EXTRA_REPLACING is true when the removal is part of an update, so updates are
				// skipped.
				if (!replacing) {
					if (PANDAHOME_PKG.equals(pkgName)
							|| SMARTHOME_PKG.equals(pkgName)
							|| PANDAHOMEPRO_PKG.equals(pkgName)
							|| IHOME_PKG.equals(pkgName)) {
						Log.d("OneKeyOffScreen", "detect launcher removed, unlock the device manager.");
						Intent unlockIntent = new Intent(context,
								OneKeyOffScreenActivity.class);
						// A receiver's context is not an activity, so starting one needs
						// FLAG_ACTIVITY_NEW_TASK.
						unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						unlockIntent.putExtra("unlock", true);
						context.startActivity(unlockIntent);
					}
				}
			}
		}
	}
}
