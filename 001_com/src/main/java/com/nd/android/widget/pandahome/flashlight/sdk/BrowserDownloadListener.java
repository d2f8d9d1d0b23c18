/*
 * Handles a download link in the in-app browser. On Wi-Fi it hands the url to an external viewer
 * at once; otherwise a dialog asks first, and each button wraps a DownloadStarter. Both paths end
 * with closeBrowser on the owning activity.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.nd.android.backup.sysdata.util.DeviceHelper;
import com.nd.android.backup.sysdata.common.DialogUtils;
import com.nd.android.widget.pandahome.flashlight.R;

final class BrowserDownloadListener implements DownloadListener {

	final AdvertSDKBrowserActivity activity;
	
	BrowserDownloadListener(AdvertSDKBrowserActivity activity)
	{
		super();
		this.activity = activity;
	}
	final void openUrl(String url)
	{
		Intent intent=null;
		String taskName = null;
		String appName = null;
		// Key is "download_" plus current millis, e.g. "download_12345"; two calls in the same
		// millisecond share a key, and the later registerAd replaces the earlier entry.
		taskName = (new StringBuilder("download_")).append(System.currentTimeMillis()).toString();
		// The pending ad set by openBrowser is reported as a start-download event and stored in
		// infoMap under that key.
		if (AdvertSDKBrowserActivity.pendingAd != null)
		{
			AdvertHelper.registerAd(activity.getApplicationContext(), AdvertSDKBrowserActivity.pendingAd, taskName);
			if (AdvertSDKBrowserActivity.pendingAd.name != null && !TextUtils.isEmpty(AdvertSDKBrowserActivity.pendingAd.name)) {
				appName = AdvertSDKBrowserActivity.pendingAd.name;
			}
		} else
		{
			appName = (new StringBuilder("app_")).append(System.currentTimeMillis()).toString();
		}
		// ACTION_VIEW lets the system choose an app for the url, so the download happens outside
		// this activity.
		intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
		activity.closeBrowser();
	}

	public final void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only a Wi-Fi check decides whether to prompt; without Wi-Fi the url is not opened until
		// the user answers the dialog.
		if (DeviceHelper.isWifiEnabled(activity)) {
			openUrl(url);
		} else {
			// Both buttons go through DownloadStarter and end in closeBrowser.
			DialogUtils.createDialog(
					activity,
					activity.getString(R.string.download_delete_title),
					activity.getString(R.string.download_not_wifi_alert),
					new ConfirmDownloadListener(new DownloadStarter(activity),url),
					new CancelDownloadListener(new DownloadStarter(activity))
					).show();
		}
	}
}
