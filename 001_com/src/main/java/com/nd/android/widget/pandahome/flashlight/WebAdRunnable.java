package com.nd.android.widget.pandahome.flashlight;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.solvelia.ad.AdvertSDKManager;
import com.nd.android.widget.pandahome.flashlight.sdk.AdvertHelper;

final class WebAdRunnable implements Runnable
{
	final FlashLightToggleActivity activity;
	private final WebView webView;
	private final AdvertSDKManager.AdvertInfo advertInfo;

	WebAdRunnable(FlashLightToggleActivity activity, WebView webView, AdvertSDKManager.AdvertInfo advertInfo)
	{
		this.activity = activity;
		this.webView = webView;
		this.advertInfo = advertInfo;
	}

	@Override
	public final void run()
	{
		// The skip view is made visible before the web view is set up and shown.
		this.activity.skipView.setVisibility(View.VISIBLE);
		AdvertHelper.setupWebView(this.activity, this.webView, this.advertInfo);
		this.webView.setVisibility(View.VISIBLE);
		// h5Url is loaded with loadUrl when non-empty; otherwise h5Data is loaded as UTF-8 HTML data. When
		// both are empty, the view is shown with nothing loaded.
		if (!TextUtils.isEmpty(this.advertInfo.h5Url))
		{
			this.webView.loadUrl(this.advertInfo.h5Url);
		}
		else if (!TextUtils.isEmpty(this.advertInfo.h5Data))
		{
			this.webView.loadData(this.advertInfo.h5Data, "text/html", "UTF-8");
		}
	}
}
