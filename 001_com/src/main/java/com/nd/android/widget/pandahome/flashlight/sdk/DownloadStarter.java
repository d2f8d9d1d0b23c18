/*
 * DownloadListener for the browser WebView: on Wi-Fi it starts a download at once, otherwise it
 * asks first through a dialog whose confirm button calls startDownload. startDownload records the
 * pending ad under a time-based key, opens the URL with ACTION_VIEW and then closes the browser.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.solvelia.ad.AdvertSDKManager;
import com.nd.android.backup.sysdata.common.DialogUtils;
import com.nd.android.backup.sysdata.util.DeviceHelper;
import com.nd.android.widget.pandahome.flashlight.R;

final class DownloadStarter implements DownloadListener {
	final AdvertSDKBrowserActivity activity;
    
    DownloadStarter(AdvertSDKBrowserActivity activity) {
    	this.activity = activity;
    }
    
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (DeviceHelper.isWifiEnabled(activity)) 
            startDownload(url);
         else
            DialogUtils.createDialog(activity, activity.getString(R.string.download_delete_title), activity.getString(R.string.download_not_wifi_alert), new ConfirmDownloadListener(this, url), new CancelDownloadListener(this)).show();
    }
    
    final void startDownload(String url) {
    	  //生成下载标识,本地映射广告数据所用
        String nameID = "download_" + System.currentTimeMillis();
        if (AdvertSDKBrowserActivity.pendingAd != null) {
        	//这里将依赖广告对象入映射
        	AdvertLauncher.cacheAd(activity.getApplicationContext(), AdvertSDKBrowserActivity.pendingAd, nameID);
            if (!TextUtils.isEmpty(AdvertSDKBrowserActivity.pendingAd.packageName)) {
                AdvertSDKManager.AdvertInfo ad = AdvertSDKBrowserActivity.pendingAd;
            }
        } else {
            nameID = "app_" + System.currentTimeMillis();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
        
        // Closing last starts any pending return intent after the view intent and then finishes
        // the browser.
        activity.closeBrowser();
    }

}
