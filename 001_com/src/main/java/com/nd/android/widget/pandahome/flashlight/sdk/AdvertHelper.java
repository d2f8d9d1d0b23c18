/*
 * Static entry points over the ad SDK manager. They load ad entries for a slot, forward show,
 * click and start-download events, set up a web view to show an ad, and launch the in-app browser
 * activity. Ad details reach that activity through its static pendingAd and pendingIntent fields
 * rather than intent extras, so openBrowser sets them before startActivity. registerAd records
 * each started download in the shared infoMap under a key chosen by the caller.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solvelia.ad.AdvertSDKManager;
import com.solvelia.ad.AdvertSDKManager.AdvertInfo;

import java.util.HashMap;
import java.util.List;

public final class AdvertHelper {

	public AdvertHelper()
	{
		super();
	}

	/**
	 * Raw process-wide map from the key passed to registerAd to the ad entry stored under it.
	 */
	public static HashMap infoMap = new HashMap();

	public static List loadAdverts(Context context, String adPosition, int width, int height)
	{
		return AdvertSDKManager.getAdvertInfos(context, adPosition, width, height);
	}

	public static void setupWebView(Activity activity, WebView webview, AdvertInfo advertinfo)
	{
		WebSettings websettings = webview.getSettings();
		websettings.setSaveFormData(false);
		websettings.setJavaScriptEnabled(true);
		websettings.setDefaultTextEncodingName("utf-8");
		websettings.setSupportZoom(true);
		// This client reports a click and sends any link navigation to the in-app browser instead
		// of loading it in this web view.
		webview.setWebViewClient(new AdvertWebViewClient(activity, advertinfo));
	}

	public static void openBrowser(Activity activity, AdvertInfo advertinfo, String url, Intent intent)
	{
		// With a null activity nothing is started and the pending static fields keep their earlier
		// values.
		if (activity != null){
			AdvertSDKBrowserActivity.pendingAd = advertinfo;
			AdvertSDKBrowserActivity.pendingIntent = intent;
			Intent intent1 = new Intent();
			intent1.setClass(activity, AdvertSDKBrowserActivity.class);
			intent1.putExtra("url", url);
			activity.startActivity(intent1);
		}
	}

	public static void initSdk(Context context)
	{
		AdvertLauncher.init(context);
	}

	public static void submitShowEvent(Context context, Handler handler, AdvertInfo advertinfo)
	{
		AdvertSDKManager.submitShowEvent(context, handler, advertinfo);
	}

	/**
	 * The key is what later lookups in infoMap use.
	 */
	public static void registerAd(Context context, AdvertInfo advertinfo, String key)
	{
		AdvertSDKManager.submitStartDownloadEvent(context, advertinfo);
		// A repeated key replaces the earlier entry, so only the latest ad is kept per key.
		infoMap.put(key, advertinfo);
	}

	public static void submitClickEvent(Context context, Handler handler, AdvertInfo advertinfo)
	{
		AdvertSDKManager.submitClickEvent(context, handler, advertinfo);
	}
}
