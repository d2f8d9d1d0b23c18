/*
 * Turns a URI string into an Android Intent, choosing by prefix among the custom-scheme URIs,
 * strings beginning with #Intent that go through Intent.parseUri, and http or https links. The
 * custom scheme has an activity form and a service form that differ only in scheme name.
 * changeActivityUriToService converts the first into the second, and handleUriEx uses the service
 * header to pick startService over startActivity. Custom-scheme payloads are JSON after the
 * header; getDownloadActionKey reads one field from it, and getUriParams maps a parsed JSONObject
 * onto UriParams. Failures are printed and reported as false, null or -1 rather than thrown.
 */
package com.nd.android.widget.pandahome.flashlight.uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Module : Uri Handle 
 * Builds and launches intents from zm uris, intent uris and http links.
 */
public class UriParser {
	private static final String TAG = "UriParser";
	
	private static final String INTENT_HEADER = "#Intent";
	public static final String HTTP_HEADER 	= "http://";
	public static final String HTTPS_HEADER = "https://";
	private static final String URI_91_KEY = "zm91txwd20141231";
	private static final String URI_91_SERVICE_KEY ="zm91txwd20141231service";
	/**
	 * The activity header is the key followed by ://, so a service URI, whose scheme is the key
	 * plus service, never matches it, and the two prefix checks below stay exclusive.
	 */
	public static final String URI_HEADER = URI_91_KEY+"://";
	public static final String URI_SERVICE_HEADER = URI_91_SERVICE_KEY+"://";
	
	/** Activity类型的列表*/
	public static final String INTENT_DAILY_NEWS_MAIN = "intent.dailynews.main";
	public static final String INTENT_DAILY_NEWS_COMPAIGN = "intent.dailynews.compaign";
	public static final String INTENT_APP_CENTER_MAIN = "intent.appcenter.main";
	public static final String INTENT_APP_CENTER_TYPE = "intent.appcenter.type";
	public static final String INTENT_APP_CENTER_DETAIL = "intent.appcenter.detail";
	public static final String INTENT_GAME_CENTER_MAIN = "intent.gamecenter.main";
	public static final String INTENT_GAME_CENTER_TYPE = "intent.gamecenter.type";
	public static final String INTENT_GAME_CENTER_DETAIL = "intent.gamecenter.detail";
	public static final String INTENT_THEME_SHOP_MAIN = "intent.themeshop.main";
	public static final String INTENT_THEME_TAB = "intent.themeshop.theme.tab";
	public static final String INTENT_THEME_TYPE = "intent.themeshop.theme.type";
	public static final String INTENT_THEME_DETAIL = "intent.themeshop.theme.detail";
	public static final String INTENT_THEME_EVENTPLAN = "intent.themeshop.theme.topic";
	public static final String INTENT_THEME_EVENTPLAN_WEB = "intent.themeshop.theme.topicweb";
	public static final String INTENT_THEME_EVENTPLAN_OLD = "intent.themeshop.theme.topicold";
	public static final String INTENT_DIY_THEME_MAIN = "intent.po.diytheme.main";
	public static final String INTENT_MY_REDPACKET = "intent.my.redpacket";
	
	public static final String INTENT_THEME_SHOP_MODULE_MAIN = "intent.themeshop.module.main";
	public static final String INTENT_THEME_SHOP_MODULE_DETAIL = "intent.themeshop.module.detail";
	
	/** 壁纸界面的分tab类别启动: wallpaper.tab*/
	public static final String INTENT_THEME_SHOP_WALLPAPER_TAB = "intent.themeshop.wallpaper.tab";
	public static final String INTENT_THEME_SHOP_TAB = "intent.themeshop.tab";
	
	public static final String INTENT_THEME_SHOP_WALLPAPER_TYPE = "intent.themeshop.wallpaper.type";
	public static final String INTENT_THEME_SHOP_RING_TYPE = "intent.themeshop.ring.type";
	public static final String INTENT_THEME_SHOP_RING_TAB = "intent.themeshop.ring.tab";
	
	/** Service类型的Action列表*/
	public static final String ACTION_DOWNLOADMANAGER_MAIN = "action.downloadmanager.main";
	public static final String ACTION_THEME_SHOP_MODULE_DOWNLOAD = "action.themeshop.module.download";
	public static final String ACTION_THEME_DOWNLOAD = "action.themeshop.theme.download";
	public static final String ACTION_THEME_SHOP_RECHARGE = "action.themeshop.recharge";
	
	public static final String INTENT_JIFENQIANG_MAIN = "intent.jifenqiang.main";
	
	/*Feed页面*/
	public static final String INTENT_FEED_TAG = "intent.po.feed.tag";
	
	public static final String INTENT_THEME_SHOP_WALLPAPER_DETAIL = "intent.themeshop.wallpaper.detail";
	public static final String INTENT_THEME_SHOP_WALLPAPER_DETAIL_LOCAL = "intent.themeshop.wallpaper.detaillocal";
	
	public static final String ACTION_WALLPAPER_DOWNLOADING = "action.themeshop.wallpaper.download";
	
	/** 网络字体列表tab*/
	public static final String INTENT_THEME_SHOP_FONT_TAB = "intent.themeshop.font.tab";
	public static final String INTENT_THEME_SHOP_FONT_DETAIL = "intent.themeshop.font.detail";
	public static final String INTENT_THEME_SHOP_FONT_DETAIL_LOCAL = "intent.themeshop.font.detaillocal";
	
	public static final String ACTION_DIY_THEME_DOWNLOADING = "action.themeshop.diytheme.download";
	
	
	public static String changeActivityUriToService(String uri) {
		
		if (uri != null && uri.contains(UriParser.URI_91_KEY) && !uri.contains(UriParser.URI_91_SERVICE_KEY)) {
			uri = uri.replace(UriParser.URI_91_KEY, UriParser.URI_91_SERVICE_KEY);
		}
		return uri;
	}

	/*******************************************************************************
	 * 主题专用启动Uri
	 */
	private static HashMap<Integer, long[]> validateMap = new HashMap<Integer, long[]>();
	
	public static void handleUri(final Intent intent, int type){
		// Type 0 selects the activity scheme and 1 the service scheme; any other value does
		// nothing.
		if(type == 0){
			handleUri(intent, URI_91_KEY, URI_HEADER);
		}else if(type == 1){
			handleUri(intent, URI_91_SERVICE_KEY, URI_SERVICE_HEADER);
		}
	}
	
	private static void handleUri(final Intent intent, final String key, final String header){
		try{
			if(intent != null && key.equals(intent.getScheme())){
				if(intent.getData() != null && !TextUtils.isEmpty(intent.getData().getHost())){
					
					Uri uri = intent.getData();
					// Strips the header, URL-decodes the rest as UTF-8 and parses it as JSON; a
					// malformed payload lands in the catch and is only printed.
					String decodeValue = uri.toString().replace(header, "").trim();
					String utf8 = URLDecoder.decode(decodeValue, "utf-8");
					new JSONObject(utf8);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static boolean handleUriEx(Context context, String uri){
		return handleUriEx(context, uri, false);
	}
	
	public static boolean handleUriEx(Context context, String uri, boolean pageAd){
		boolean success = false;
		if(TextUtils.isEmpty(uri))
			return success;
		boolean isService = false;
		Intent mIntent = null;
		Context mContext = context;
		try{
			// Decided before the branches so that only service-header URIs go to startService;
			// every other kind, including parsed #Intent strings, goes to startActivity.
			isService = uri.startsWith(URI_SERVICE_HEADER);
			if(uri.startsWith(URI_HEADER)|| uri.startsWith(URI_SERVICE_HEADER)){
				mIntent = new Intent();
				mIntent.setAction(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(uri));
			}else if(uri.startsWith(INTENT_HEADER)){
				mIntent = parseIntentUri(uri);
				if(uri.toString().contains("com.telmemex.android.jifenqiang.JiFenQiangActivity")){
				}
				
			}else if ((uri.startsWith(HTTP_HEADER) || uri.startsWith(HTTPS_HEADER)) && !pageAd){
				//外链跳转
				mIntent = new Intent("com.nd.hilauncherdev.app.activity.X5Launcher");
				mIntent.putExtra("url", uri);
				mIntent.putExtra("from", "from_ad_loading");
				// NEW_TASK lets this intent start from a non-Activity context; the custom-scheme
				// intents get no flags here.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// Stays null for unrecognized prefixes, and for web links when pageAd is set, so the
			// method returns false.
			if(mIntent != null){
				if(isService){
					mContext.startService(mIntent);
				}else{
					context.startActivity(mIntent);
				}
				// Set only after the start call returns, so an ActivityNotFoundException or
				// SecurityException leaves the result false.
				success = true;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 获取uri的意图
	 */
	public static Intent getUriIntent(String uri){
		Intent mIntent = null;
		try{
			
			// A null uri throws here and is caught, returning null. Unlike handleUriEx, web links
			// become a plain ACTION_VIEW intent, and nothing is started.
			if(uri.startsWith(URI_HEADER)|| uri.startsWith(URI_SERVICE_HEADER)){
				mIntent = new Intent();
				mIntent.setAction(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(uri));
			}else if(uri.startsWith(INTENT_HEADER)){
				mIntent = parseIntentUri(uri);
				
			}else if(uri.startsWith(HTTP_HEADER) || uri.startsWith(HTTPS_HEADER)){
				//外链跳转
				mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return mIntent;
	}
	
	private static Intent parseIntentUri(String uri) throws URISyntaxException {
		Intent intent = Intent.parseUri(uri, 0);
		// Drops the read and write URI grant flags and the selector, so an intent built from a
		// string cannot pass on this app's URI permissions or be redirected through a selector.
		intent.setFlags(intent.getFlags()
				& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		intent.setSelector(null);
		return intent;
	}
	
	public static boolean isDownloadAction(String uri){
		if(!TextUtils.isEmpty(uri) ){
			// The action names match anywhere in the string, whatever its scheme.
			return uri.contains(ACTION_THEME_DOWNLOAD)
					|| uri.contains(ACTION_THEME_SHOP_MODULE_DOWNLOAD)
					|| uri.contains(ACTION_WALLPAPER_DOWNLOADING)
					|| uri.contains(ACTION_DIY_THEME_DOWNLOADING)
					|| uri.contains(ACTION_DOWNLOADMANAGER_MAIN);
		}
		return false;
	}
	
	public static String getDownloadActionKey(String uri){
		String result = null;
		try{
			if(!TextUtils.isEmpty(uri) && (uri.startsWith(URI_HEADER)
					|| uri.startsWith(URI_91_SERVICE_KEY))){
				// Both headers are stripped and the remainder is parsed as JSON without URL
				// decoding.
				String decodeValue = uri.replace(URI_HEADER	, "").replace(URI_SERVICE_HEADER, "").trim();
				JSONObject obj = new JSONObject(decodeValue);
				if(uri.contains(ACTION_THEME_DOWNLOAD)
						|| uri.contains(ACTION_THEME_SHOP_MODULE_DOWNLOAD)
						|| uri.contains(ACTION_DIY_THEME_DOWNLOADING)){
					// Theme, module and DIY downloads are keyed by resId, and the download manager
					// by url. optString yields an empty string for a missing field. Other actions,
					// such as wallpaper downloads, leave null.
					result = obj.optString("resId");
				}else if(uri.contains(ACTION_DOWNLOADMANAGER_MAIN)){
					result = obj.optString("url");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 类型整形解析
	 */
	public static int paseInt(String str){
		// Null or non-numeric input gives -1, so "12" gives 12 and "abc" gives -1; a literal -1
		// looks the same as a failure.
		int rs = -1;
		try{
			rs = Integer.parseInt(str);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * 解析主题专用Uri参数
	 */
	public static UriParams getUriParams(JSONObject obj){
		try{
			UriParams mUriParams = new UriParams();
			Iterator<?> itor = obj.keys();
			while(itor.hasNext()){
				String key = (String) itor.next();
				// A non-string value, such as a JSON number, throws ClassCastException and aborts
				// the whole parse with null; a null obj does the same.
				String value = (String) obj.get(key);
				// Keys match by prefix in this order, so actId fills act and urlList fills url.
				// localType reaches its own branch because it does not start with type. Keys that
				// map to the same field overwrite each other in iteration order.
				if(key.startsWith("act")){
					mUriParams.act = value;
				}else if(key.startsWith("type")){
					mUriParams.type = value;
				}else if(key.startsWith("localType")){
					mUriParams.localType = value;
				}else if(key.startsWith("name")){
					mUriParams.name = value;
				}else if(key.startsWith("resId")){
					mUriParams.resId = value;
				}else if(key.startsWith("placeId")){
					mUriParams.placeId = value;
				}else if(key.startsWith("url")){
					mUriParams.url = value;
				}else if(key.startsWith("localUrl")){
					mUriParams.localUrl = value;
				}else {
					// Keys matching no prefix become extras and are appended after the fixed
					// fields in UriParams.toString.
					mUriParams.setExtraParams(key, value);
				}
			}
			return mUriParams;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
