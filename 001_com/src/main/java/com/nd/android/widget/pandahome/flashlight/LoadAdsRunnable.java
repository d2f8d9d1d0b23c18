/*
 * Background task that fetches splash ads for the torch screen, picks one to show, and posts the
 * view work back to the activity's handler. With one ad it shows that ad; with several it rotates
 * through the showId list kept in ShopDataPrefs, going back to the first ad on a new day or once
 * every eligible ad has been shown. A picture ad is downloaded to the cache if needed and shown by
 * BackgroundImageRunnable, a web ad goes to WebLoadRunnable, and with no ads
 * LoadingAnimationRunnable plays the default animation.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jalravia.stats.core.EventTracker;
import com.dalneno.quickhelper.util.DisplayUtils;
import com.nd.android.widget.pandahome.flashlight.prefs.ShopDataPrefs;
import com.nd.android.widget.pandahome.flashlight.kitset.Analytics.TMAnalyticsConstant;
import com.nd.android.widget.pandahome.flashlight.image.ImageCache;
import com.nd.android.widget.pandahome.flashlight.shop.model.AdvertItem;
import com.nd.android.widget.pandahome.flashlight.utils.ImageDownloader;
import com.nd.android.widget.pandahome.flashlight.utils.TimeUtils;
import com.nd.android.widget.pandahome.flashlight.sdk.AdvertLauncher;
import com.solvelia.ad.AdvertSDKManager;
import com.nd.android.widget.pandahome.flashlight.stat.StatReporter;

import java.io.File;
import java.util.List;

final class LoadAdsRunnable implements Runnable {
	final FlashLightToggleActivity activity;

	LoadAdsRunnable(FlashLightToggleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
        List<AdvertSDKManager.AdvertInfo> ads = AdvertLauncher.queryAds(activity, "37", DisplayUtils.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity));
        for (int i = 0; i < ads.size(); i ++)
            activity.items.add(ads.get(i));
		List<AdvertSDKManager.AdvertInfo> items = activity.items;
		if(items != null&& items.size() != 0){
			AdvertSDKManager.AdvertInfo ad = null;
			//选择本次要显示的广告
			if(items.size()== 1){
				ad = items.get(0);
			} else {
				long currentTime = TimeUtils.getTodayTimeMillis();
				selectAd: {
					// 当天第一次显示时为第0个广告，记录这个广告的广告id
					if(currentTime != ShopDataPrefs.getLastLoadingShowDaytime(activity)){
						ad = items.get(0);
						ShopDataPrefs.setLastLoadingIndex(activity, ad.showId);
						break selectAd;
					}
					//读取已显示过的广告编号
					String lastIndexs = ShopDataPrefs.getLastLoadingIndex(activity);
					//如果不为空，则显示第 x 个广告  否则显示第0个广告
					if(!TextUtils.isEmpty(lastIndexs)){
						boolean showAd = false;
						
						// 找出尚未显示过的广告
						String[] showIndexs = lastIndexs.split(",");
						// Example: with "a,b" stored and items whose showIds are a, b and c, a and
						// b match the list, so c is picked if it is not an external link and
						// "a,b,c" is stored.
						for(int i = 0; i < items.size(); i ++){
							ad = items.get(i);
							showAd = true;
							for(int j = 0; j < showIndexs.length; j ++){
								// An external-link item is never chosen by this search, whatever
								// its showId.
								if(showIndexs[j].equals(ad.showId) || activity.isExternalLink(ad)){
									showAd = false;
									break;
								}
								else {
									showAd = true;
								}
							}
							// 展示符合条件的广告
							if(showAd) {
								ShopDataPrefs.setLastLoadingIndex(activity,lastIndexs+","+ad.showId);
								break;
							}
						}
						
						// Reached when every item was already shown or is external; the list then
						// restarts holding only the first ad's showId.
						if(!showAd){
							ad = items.get(0);  //所广告均显示过此时 显示第0个广告
							ShopDataPrefs.setLastLoadingIndex(activity, ad.showId);
						}
					} else {
						ad = items.get(0);
						ShopDataPrefs.setLastLoadingIndex(activity, ad.showId);
					}
				}
				// Today's date is saved on every run with several ads, so a later run the same day
				// reads the stored list instead of starting over.
				ShopDataPrefs.setLastLoadingShowDaytime(activity, currentTime);
			}
			//显示带动画的图片（先本地查找，没有的话在联网获取）
			if(!TextUtils.isEmpty(ad.picUrl)){
				View view = activity.loadingImages;
				String imageUrl = ad.picUrl;
				String fileName;
				// The cache directory follows the same tag check that the activity used to pick
				// its theme.
				if(ShopDataPrefs.matchesPrimaryTag()) {
					fileName = ImageCache.getCachePath(imageUrl,ImageCache.primaryDir);
				}
				else
					fileName = ImageCache.getCachePath(imageUrl,ImageCache.secondaryDir);
				File file = new File(fileName);
				// The download happens on this background thread, so the posted runnable only has
				// to load a local file.
				if(!file.exists())
					ImageDownloader.downloadImage(imageUrl,fileName);
				activity.handler.post(new BackgroundImageRunnable(activity, fileName,view, ad));
			} else if(!TextUtils.isEmpty(ad.h5Url) || !TextUtils.isEmpty(ad.h5Data)) {
				WebView webView = activity.loadingWebView;
				activity.handler.post(new WebLoadRunnable(activity, webView, ad));
			}
			if(!TextUtils.isEmpty(ad.picUrl))
				ImageCache.updateCache(ad.picUrl);
			// Show statistics report type 2; AdImageClickListener reports type 1 on a click.
			StatReporter.reportAsync(activity, ad. id, AdvertItem.AD_REPORT_STATTYPE_SHOW);
			EventTracker.logShowStart(activity, TMAnalyticsConstant.THEME_SHOP_LOADING_PAGE, 0, ad.id, TMAnalyticsConstant.RES_TYPE_AD, ad.sourceId);
			AdvertLauncher.submitShowEvent(activity, activity.handler, ad);
			// Returning here skips the default animation, which plays only when no ad was loaded.
			return;
		}
		activity.handler.post(new LoadingAnimationRunnable(activity));
	}
}
