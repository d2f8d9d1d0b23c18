/*
 * Handles a tap on a recommended launcher. It records the choice, then opens that package in an
 * installed app store or, if neither store is present, on a browser download page.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendOtherLauncherActivity activity;

	RecommendItemClickListener(RecommendOtherLauncherActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String packageName = this.activity.launchers
				.get(position).packageName;
		// Feedback is sent on its own thread so the network call does not block the UI thread. It
		// starts before navigation and is never awaited.
		new Thread(new FeedbackSendTask(this, packageName)).start();
		// The two store packages are tried in a fixed order, and the browser fallback runs only
		// when neither is installed.
		if (this.activity.isPackageInstalled("com.belnevio.android.pandaspace")) {
			RecommendOtherLauncherActivity.openInPandaspace(this.activity, packageName);
		} else {
			if (this.activity
					.isPackageInstalled("com.hiapk.marketpho")) {
				RecommendOtherLauncherActivity.openInHiMarket(
						this.activity,
						packageName);
			}
			else {
				Intent intent;
				String downloadUrl;
				String defaultUrl = "http://download.vendor.example/soft/download.aspx?mt=4&sp=10&Identifier=" + packageName;
				// Only the sp query value differs: 105 for this source package, 10 for every other
				// one.
				if("com.daldato.dxhome".equals(this.activity.sourcePackage)) {
					downloadUrl = "http://download.vendor.example/soft/download.aspx?mt=4&sp=105&Identifier=" + packageName;
				}
				else {
					downloadUrl = defaultUrl;
				}
				intent = new Intent();
				intent.setData(Uri.parse(downloadUrl));
				intent.setAction(Intent.ACTION_VIEW);
				this.activity.startActivity(intent);
			}
		}
	}

}
