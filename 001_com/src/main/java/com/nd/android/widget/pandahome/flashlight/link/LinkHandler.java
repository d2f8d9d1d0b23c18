/*
 * Turns a link string into an Intent and launches it, choosing by prefix: the custom scheme token
 * and its service form become ACTION_VIEW intents, a string starting with "#Intent" is parsed as
 * an Intent URI, and http or https URLs go to a custom browser action with extras. toServiceScheme
 * rewrites plain custom-scheme links into the service form, which launchLink then starts with
 * startService instead of startActivity.
 */
package com.nd.android.widget.pandahome.flashlight.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
* 按链接类型分发跳转：自定义协议、Intent URI 或网页地址
*/
public final class LinkHandler {
   
    private static HashMap<Integer, long[]> cache = new HashMap<Integer, long[]>(); 
    
    public static String toServiceScheme(String url) {
        if (url == null || !url.contains("zm91txwd20141231") || url.contains("zm91txwd20141231service"))
            return url;
        return url.replace("zm91txwd20141231", "zm91txwd20141231service");
    }
    
    public static boolean openLink(Context ctx, String link) {
        return launchLink(ctx, link);
    }
    
    private static boolean launchLink(Context ctx, String url) {
        boolean success = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = null;
                // Computed first because the plain-scheme prefix test below does not match the
                // service form, and this flag later picks startService over startActivity.
                boolean isService = url.startsWith("zm91txwd20141231service://");
                if (url.startsWith("zm91txwd20141231://") || isService) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                } else if (url.startsWith("#Intent")) {
                	intent = Intent.parseUri(url, 0);
                	if (url.toString().contains("com.telmemex.android.jifenqiang.JiFenQiangActivity")){

                	}
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    intent = new Intent("com.nd.hilauncherdev.app.activity.X5Launcher");
                    intent.putExtra("url", url);
                    intent.putExtra("from", "from_ad_loading");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // A link with none of the handled prefixes leaves intent null and returns false;
                // any exception from parsing or starting is caught and also yields false.
                if (intent != null) {
                    if (isService) {
                        ctx.startService(intent);
                    } else {
                        ctx.startActivity(intent);
                    }
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }
    
    public static boolean isThemeShopDownload(String url) {
		// True only for a non-empty string that contains any one of the five action names anywhere
		// in it.
		return !TextUtils.isEmpty(url)
				&& (url.contains("action.themeshop.theme.download")
						|| url.contains("action.themeshop.module.download")
						|| url.contains("action.themeshop.wallpaper.download")
						|| url.contains("action.themeshop.diytheme.download") || url
							.contains("action.downloadmanager.main"));
	}

}
