/*
 * Thin static front over AdvertSDKManager: it initialises the SDK, queries ads for a position and
 * size, forwards show, click and start-download events, and opens AdvertSDKBrowserActivity for a
 * URL. openBrowser hands its ad and return intent to the browser through static fields rather than
 * intent extras, and cacheAd records ads in a shared static map keyed by download name.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solvelia.ad.AdvertSDKManager;

import java.util.HashMap;
import java.util.List;

/**
* 暴露给其他组件的广告调用方法
*/
public final class AdvertLauncher {
    
    /**
     * Shared, unsynchronised map from download key to ad, filled by cacheAd; a repeated key
     * replaces the earlier ad.
     */
    public static HashMap<String, AdvertSDKManager.AdvertInfo> adsByKey = new HashMap<String, AdvertSDKManager.AdvertInfo>(); 
    
    /**
     * 初始化
     */
    public static void init(Context context) {
        AdvertSDKManager.init(context, 6, "91_flashlight");
    }
      
    /**
     * 查询广告数据
     */
    public static List<AdvertSDKManager.AdvertInfo> queryAds(Context context, String adPosition, int width, int height) {
        return AdvertSDKManager.getAdvertInfos(context, adPosition, width, height); 
    }

    public static void submitShowEvent(Context context, Handler handler, AdvertSDKManager.AdvertInfo ad) {
        AdvertSDKManager.submitShowEvent(context, handler, ad);
    }
    
    public static void submitClickEvent(Context context, Handler handler, AdvertSDKManager.AdvertInfo ad) {
        AdvertSDKManager.submitClickEvent(context, handler, ad);
    }

    /**
     * 保存广告，并按key记录
     */
    public static void cacheAd(Context context, AdvertSDKManager.AdvertInfo ad, String key) {
        AdvertSDKManager.submitStartDownloadEvent(context, ad);
        adsByKey.put(key, ad);
    }
    
    /**
     * 统一设置webview参数
     */
    public static void setupWebView(Activity activity, WebView webview, AdvertSDKManager.AdvertInfo ad) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        // The null intent means a browser opened from a click in this WebView has no activity to
        // start when it closes.
        webview.setWebViewClient(new AdClickClient(activity, ad, null));
    }
    
    /**
     * 打开内置标准浏览器
     */
    public static void openBrowser(Activity activity, AdvertSDKManager.AdvertInfo ad, String url, Intent intent) {
        if(activity != null) {
            // The statics are set before startActivity so the new browser finds them when it
            // closes or starts a download; a later call overwrites any ad still pending.
            AdvertSDKBrowserActivity.pendingAd = ad;
            AdvertSDKBrowserActivity.pendingIntent = intent;
            Intent i = new Intent();
            i.setClass(activity, AdvertSDKBrowserActivity.class);
            i.putExtra("url", url);
            activity.startActivity(i);
        }
    }

}
