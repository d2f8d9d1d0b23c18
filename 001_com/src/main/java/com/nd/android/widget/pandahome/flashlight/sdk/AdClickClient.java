/*
 * WebViewClient that turns any navigation in an ad WebView into a click: it reports the click,
 * reopens the URL in AdvertSDKBrowserActivity with the stored intent, finishes the host activity
 * and returns true so the original WebView never loads the page.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelia.ad.AdvertSDKManager;

final class AdClickClient extends WebViewClient {
	final Activity activity;	
	final Intent intent;
	final AdvertSDKManager.AdvertInfo ad;
	
    AdClickClient(Activity activity, AdvertSDKManager.AdvertInfo ad, Intent intent) {
    	this.activity = activity;
    	this.ad = ad;
    	this.intent = intent;
    }
    
    public final boolean shouldOverrideUrlLoading(WebView webview,String url) {
        AdvertLauncher.submitClickEvent(activity, null, ad);
        AdvertLauncher.openBrowser(activity, ad, url, intent);
        activity.finish();
        return true;
    }

}
