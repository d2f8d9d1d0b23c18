package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.content.Context;
import android.content.Intent;

import com.nd.android.widget.pandahome.zxing.CaptureActivity;

public final class ScannerLauncher {
	public static void startCapture(Context context) {
		Intent intent = new Intent(context, CaptureActivity.class);
		intent.putExtra("pkg_name", "com.dalneno.quickhelper");
		// Callers may pass a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
