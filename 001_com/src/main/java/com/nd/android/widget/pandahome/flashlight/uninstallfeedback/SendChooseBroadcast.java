package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Sends what the survey kept while offline (the file 91desktop) once a network is up. It runs on
 * each connectivity change.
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
			new Thread(new CommentUploadRunnable(this, context)).start();
		}
	}
}
