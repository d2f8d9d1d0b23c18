/*
 * Probes a scanned URL on a worker thread: it opens an HTTP connection, takes the last path
 * segment of the URL the connection ended at, and checks whether it names an APK. If it does not,
 * or the connection fails, the result screen either opens the URL and finishes or just dismisses
 * its progress dialog, depending on openAfterCheck.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dalneno.quickhelper.R;

import java.net.HttpURLConnection;
import java.net.URL;

final class UrlProbeTask implements Runnable {
	final ResolveUrlTask task;

	UrlProbeTask(ResolveUrlTask resolveUrlTask) {
		this.task = resolveUrlTask;
	}

	public final void run() {
		HttpURLConnection httpURLConnection = null;
		String substring = null;
		try {
			httpURLConnection = (HttpURLConnection) new URL(this.task.url).openConnection();
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.connect();
			httpURLConnection.getResponseCode();
			substring = httpURLConnection.getURL().toString();
			httpURLConnection.getContentLength();
			// Example: a final URL ending in /files/Game.APK yields Game.APK, which lowercases to
			// contain .apk and skips the block below; text without a slash is kept whole.
			substring = substring.substring(substring.lastIndexOf("/") + 1);
		} catch (Exception e2) {
			substring = null;
			Log.e("CaptureResultActivity", e2.toString());
			// The toast needs a Looper, so it is shown on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(UrlProbeTask.this.task.activity.getApplicationContext(), UrlProbeTask.this.task.activity.getResources().getString(R.string.widget_baidu_scan_download_outtime_hint), Toast.LENGTH_LONG).show();
				}
			});
		} finally {
			if (httpURLConnection != null) {
				try {
					httpURLConnection.disconnect();
				} catch (Exception e) {
					Log.e("CaptureResultActivity", e.toString());
				}
			}
		}
		// A null name, left by any exception above, is handled the same as a non-APK target.
		if (substring == null || !substring.toLowerCase().contains(".apk")) {
			if (this.task.openAfterCheck) {
				this.task.activity.openUri(this.task.url);
				this.task.activity.finish();
			} else if (this.task.activity.progressDialog != null) {
				this.task.activity.progressDialog.dismiss();
			}
		}
	}
}
