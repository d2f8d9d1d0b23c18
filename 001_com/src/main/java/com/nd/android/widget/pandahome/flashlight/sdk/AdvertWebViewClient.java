/*
 * Web view client for an ad page that turns a link navigation into a click event plus a jump to
 * the in-app browser, then finishes the hosting activity.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelia.ad.AdvertSDKManager.AdvertInfo;

final class AdvertWebViewClient extends WebViewClient {

	private final Activity activity;
	private final AdvertInfo advert;
	private final Intent intent;

	AdvertWebViewClient(Activity activity, AdvertInfo advertinfo)
	{
		super();
		this.activity = activity;
		advert = advertinfo;
		// No follow-up intent is ever given, so openBrowser always sets the pending intent to
		// null.
		intent = null;		
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		AdvertHelper.submitClickEvent(activity, null, advert);
		AdvertHelper.openBrowser(activity, advert, url, intent);
		activity.finish();
		// True tells the web view not to load the url itself.
		return true;
	}

}
