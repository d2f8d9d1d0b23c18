package com.nd.android.widget.pandahome.flashlight;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.advert.sdk.AdData;
import com.nd.android.widget.pandahome.flashlight.sdk.AdvertLauncher;

final class WebLoadRunnable implements Runnable {
	final FlashLightToggleActivity activity;
	final WebView webView;
	final AdData.AdItem ad;

	WebLoadRunnable(FlashLightToggleActivity activity, WebView webView, AdData.AdItem ad) {
		super();
		this.activity = activity;
		this.webView = webView;
		this.ad = ad;
	}

	@Override
	public final void run() {
		// The skip control is shown only for web-content ads.
		activity.skipView.setVisibility(View.VISIBLE);
		AdvertLauncher.setupWebView(activity, webView, ad);
		webView.setVisibility(View.VISIBLE);
		// pageUrl wins when both pageUrl and htmlData are set.
		if(!TextUtils.isEmpty(ad.pageUrl))
			webView.loadUrl(ad.pageUrl);
		else if (!TextUtils.isEmpty(ad.htmlData))
			webView.loadData(ad.htmlData, "text/html", "UTF-8");
	}
}
