/*
 * Thin static wrapper over AdvertSDKManager: it initializes the SDK, fetches ad lists for a
 * position, reports show, click and download-start events, and remembers each started download's
 * ad in a shared map by caller key. It also sets up a WebView so that any link the ad page
 * navigates to counts as a click, opens AdvertSDKBrowserActivity on that URL and finishes the
 * hosting activity. The ad and callback intent reach that activity through its static pendingAd
 * and pendingIntent fields, set just before launch.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelia.ad.AdvertSDKManager;
import com.solvelia.ad.AdvertSDKManager.AdvertInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 广告sdk总控制类
 */
public class AdvertSDKController {

	/**
	 * 存储下载广告的HashMap
	 */
	public static HashMap<String, AdvertInfo> downloadAdvertMap = new HashMap<String, AdvertInfo>();
	
	
	/**
	 * sdk初始化
	 */
	public static void init(Context context){
		AdvertSDKManager.init(context, 6, "91_flashlight");
	}
	
	/**
	 * 
	 * @param ctx
	 * @param position 广告资源点
	 * @return
	 */
	public static List<AdvertInfo> getAdvertInfos(Context ctx,String position){
		// Same as the four-argument overload with both ratios set to 0.
		return AdvertSDKManager.getAdvertInfos(ctx, position, 0, 0);
	}
	
	/**
	 * 
	 * @param ctx
	 * @param position 广告资源点
	 * @param rateX 	x宽高比例
	 * @param rateY		y宽高比例
	 * @return
	 */
	public static List<AdvertInfo> getAdvertInfos(Context ctx,String position,int rateX,int rateY){
		return AdvertSDKManager.getAdvertInfos(ctx, position, rateX,rateY);
	}
	
	/**
	 * 提交显示广告
	 * @param act
	 * @param mHandler
	 * @param adverInfo
	 */
	public static void submitShowEvent(Context act,Handler mHandler,AdvertInfo adverInfo){
		AdvertSDKManager.submitShowEvent(act, mHandler, adverInfo);
	}
	
	/**
	 * 提交点击广告
	 * @param mHandler
	 * @param adverInfo
	 */
	public static void submitClickEvent(Context act,Handler mHandler,AdvertInfo adverInfo){
		AdvertSDKManager.submitClickEvent(act, mHandler, adverInfo);
	}
	
	/**
	 * 提交下载广告事件
	 * @param ctx
	 * @param adverInfo
	 */
	public static void submitStartDownloadEvent(Context ctx,AdvertInfo adverInfo,String downLoadKey){
		AdvertSDKManager.submitStartDownloadEvent(ctx, adverInfo);
		// Recorded after the report is submitted; a repeated downLoadKey replaces the earlier ad
		// in the static map.
		downloadAdvertMap.put(downLoadKey, adverInfo);
	}
	
	/**
	 * 初始化webview
	 * @param mWebView
	 * @param advertItem
	 */
	public static void initWebView(final Activity act,WebView mWebView,final AdvertInfo advertItem,final Intent callBackIntent){

        WebSettings webSettings = mWebView.getSettings();//设置浏览器设置
		webSettings.setSaveFormData(false);//关闭表单数据缓存提示
        webSettings.setJavaScriptEnabled(true);//设置可以访问js
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);//放大缩小控制

        mWebView.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        			
        			// Every navigation the page starts lands here: the click is reported first,
        			// with no Handler, then the URL goes to the browser activity, and returning
        			// true keeps this WebView from loading it.
        			AdvertSDKController.submitClickEvent(act, null, advertItem);
        			
        			AdvertSDKController.startAdSdkBrowserActivity(act, advertItem,url, callBackIntent);
        			act.finish();
    			return true;
				
		}
		});

	}
	
	public static void startAdSdkBrowserActivity(Activity act,AdvertInfo advertItem,String url,Intent callBackIntent){
		// A null activity launches nothing and leaves the static fields untouched. The statics are
		// set before startActivity so the new activity can find them; a second call before it
		// reads them overwrites both.
		if (act != null) {
			AdvertSDKBrowserActivity.pendingAd = advertItem;//回调广告对象
			AdvertSDKBrowserActivity.pendingIntent = callBackIntent;
			Intent intent = new Intent();
			intent.setClass(act, AdvertSDKBrowserActivity.class);
			intent.putExtra("url", url);
			act.startActivity(intent);
		}
	}
	
	
}
