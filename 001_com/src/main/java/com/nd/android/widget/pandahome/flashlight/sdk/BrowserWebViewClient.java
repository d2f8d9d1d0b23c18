/*
 * WebViewClient for the browser activity that lets the WebView follow every link itself, by
 * returning false, and hides the waiting view each time a page finishes loading.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	final AdvertSDKBrowserActivity activity;
	final View waitView;
	
    BrowserWebViewClient(AdvertSDKBrowserActivity activity, View waitView) {
    	this.activity = activity;
    	this.waitView = waitView;
    }
    
    public final boolean shouldOverrideUrlLoading(WebView webview,String url) {
        return false;
    }
    
    public final void onPageFinished(WebView webview, String url) {
    	waitView.setVisibility(View.GONE);
    }

}
