/*
 * Handles a tap on a recommended launcher. It starts a background report of the chosen package,
 * then opens that package's page in the first available market app. When neither market app is
 * installed, it opens a download page in a browser instead.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class LauncherItemClickListener implements AdapterView.OnItemClickListener
{
	final RecommendOtherLauncherActivity activity;

	LauncherItemClickListener(RecommendOtherLauncherActivity paramRecommendOtherLauncherActivity)
	{
		this.activity = paramRecommendOtherLauncherActivity;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The click position indexes straight into the activity's launchers list, matching the
		// adapter's item order.
		String str = this.activity.launchers.get(paramInt).packageName;
		// The report runs on its own thread so it does not hold up the click handler or the market
		// launch.
		new Thread(new LaunchDownloadTask(this, str)).start();
		// Prefer an installed app market, otherwise open the download page in a browser
		if (this.activity.isPackageInstalled("com.belnevio.android.pandaspace"))
		{
			Uri localUri = Uri.parse("91market://details?id=" + str);
			Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
			localIntent.setPackage("com.belnevio.android.pandaspace");
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.activity.startActivity(localIntent);
		}
		else if (this.activity.isPackageInstalled("com.hiapk.marketpho"))
		{
			Intent localIntent = new Intent();
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setData(Uri.parse("himarket://details?id=" + str + "&source=1"));
			this.activity.startActivity(localIntent);
		}
		else
		{
			String url = "http://downloads.example/soft/download.aspx?mt=4&sp=10&Identifier=" + str;

			// The dxhome source changes the sp value in the query from 10 to 105; every other
			// source keeps 10.
			if ("com.daldato.dxhome".equals(this.activity.sourcePackage))
				url = "http://downloads.example/soft/download.aspx?mt=4&sp=105&Identifier=" + str;
			Intent localIntent = new Intent();
			localIntent.setData(Uri.parse(url));
			localIntent.setAction(Intent.ACTION_VIEW);
			this.activity.startActivity(localIntent);
		}
	}
}
