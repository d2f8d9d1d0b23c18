/*
 * Web view client for the in-app browser that keeps every navigation inside the web view and hides
 * the supplied loading view once a page finishes.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadingWebViewClient extends WebViewClient {

	final AdvertSDKBrowserActivity activity;
	private final View loadingView;

	LoadingWebViewClient(AdvertSDKBrowserActivity activity, View view)
	{
		super();
		this.activity = activity;
		loadingView = view;
	}

	public final void onPageFinished(WebView webview, String url)
	{
		// This runs after every finished page, so later page loads show no loading view.
		loadingView.setVisibility(View.GONE);
		return;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		// False lets the web view load the url itself.
		return false;
	}
}
