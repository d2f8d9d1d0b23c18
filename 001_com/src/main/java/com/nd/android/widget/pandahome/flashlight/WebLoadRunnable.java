/*
 * Runs on the main thread through the activity's handler to show a web splash ad. It reveals the
 * skip button, lets the ad launcher set up the WebView, then loads the ad's h5Url or, if that is
 * empty, its h5Data as HTML.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.nd.android.widget.pandahome.flashlight.sdk.AdvertLauncher;
import com.solvelia.ad.AdvertSDKManager;

final class WebLoadRunnable implements Runnable {
	final FlashLightToggleActivity activity;
	final WebView webView;
	final AdvertSDKManager.AdvertInfo ad;

	WebLoadRunnable(FlashLightToggleActivity activity, WebView webView, AdvertSDKManager.AdvertInfo ad) {
		super();
		this.activity = activity;
		this.webView = webView;
		this.ad = ad;
	}

	@Override
	public final void run() {
		activity.skipView.setVisibility(View.VISIBLE);
		// Skipping hides the web ad; the torch screen stays.
		activity.skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.setVisibility(View.GONE);
				v.setVisibility(View.GONE);
			}
		});
		AdvertLauncher.setupWebView(activity, webView, ad);
		webView.setVisibility(View.VISIBLE);
		// h5Url wins when both are set; loadData takes the HTML as text/html with UTF-8 encoding.
		if(!TextUtils.isEmpty(ad.h5Url))
			webView.loadUrl(ad.h5Url);
		else if (!TextUtils.isEmpty(ad.h5Data))
			webView.loadData(ad.h5Data, "text/html", "UTF-8");
	}
}
