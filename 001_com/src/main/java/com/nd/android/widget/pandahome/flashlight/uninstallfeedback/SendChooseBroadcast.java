package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Once a network is up, sends what was kept while offline: the launcher-uninstalled event and the
 * survey's answer (the file 91desktop). It runs on each connectivity change.
 */
public class SendChooseBroadcast extends BroadcastReceiver {

	/** True when a network is connected. */
	static boolean canUpload(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (canUpload(context)) {
			new Thread(new FeedbackSenderTask(this, context)).start();
		}
	}
}
