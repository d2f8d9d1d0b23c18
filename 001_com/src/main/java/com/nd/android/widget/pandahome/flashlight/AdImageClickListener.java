/*
 * Handles a tap on the splash ad image that BackgroundImageRunnable set up. It opens the ad's
 * action link, refreshes the cached picture, and reports the click to statistics, the event
 * tracker and the ad launcher. The activity and the ad are read from the runnable that created
 * this listener.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.text.TextUtils;
import android.view.View;

import com.jalravia.stats.core.EventTracker;
import com.nd.android.widget.pandahome.flashlight.kitset.Analytics.TMAnalyticsConstant;
import com.nd.android.widget.pandahome.flashlight.image.ImageCache;
import com.nd.android.widget.pandahome.flashlight.link.LinkHandler;
import com.nd.android.widget.pandahome.flashlight.shop.model.AdvertItem;
import com.nd.android.widget.pandahome.flashlight.sdk.AdvertLauncher;
import com.solvelia.ad.AdvertSDKManager;
import com.nd.android.widget.pandahome.flashlight.stat.StatReporter;

final class AdImageClickListener implements View.OnClickListener {
	final BackgroundImageRunnable parent;

	AdImageClickListener(BackgroundImageRunnable parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		FlashLightToggleActivity activity = parent.activity;
		AdvertSDKManager.AdvertInfo ad = parent.ad;
		String url = ad.actionIntent;

		if(!TextUtils.isEmpty(url)){
			// Theme-shop download links are rewritten to the service scheme first, so the
			// web-address check below sees the rewritten form.
			if(LinkHandler.isThemeShopDownload(url))
				url = LinkHandler.toServiceScheme(url);
			// Web addresses go to a browser through the ad launcher; any other scheme is handed to
			// LinkHandler with the application context.
			if(url.startsWith("http://") || url.startsWith("https://")){
				AdvertLauncher.openBrowser(activity, ad, url, null);
			} else 
				LinkHandler.openLink(activity.getApplicationContext(), url);
		}
		if(!TextUtils.isEmpty(ad.picUrl))
			ImageCache.updateCache(ad.picUrl);
		// The click is reported even when the action link is empty and nothing was opened.
		StatReporter.reportAsync(activity, ad. id, AdvertItem.AD_REPORT_STATTYPE_CLICK);
		EventTracker.logShowEnd(activity.getApplicationContext(), TMAnalyticsConstant.THEME_SHOP_LOADING_PAGE, 0, ad.id, TMAnalyticsConstant.RES_TYPE_AD, ad.sourceId);
		AdvertLauncher.submitClickEvent(activity, activity.handler, ad);
	}
}
