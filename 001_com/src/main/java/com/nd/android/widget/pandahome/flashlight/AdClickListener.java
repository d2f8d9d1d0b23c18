package com.nd.android.widget.pandahome.flashlight;

import android.view.View;

import com.solvelia.ad.AdvertSDKManager;

final class AdClickListener implements View.OnClickListener
{
	final AdShowRunnable parent;
	private final AdvertSDKManager.AdvertInfo advertInfo;

	AdClickListener(AdShowRunnable parent, AdvertSDKManager.AdvertInfo advertInfo)
	{
		this.parent = parent;
		this.advertInfo = advertInfo;
	}

	@Override
	public final void onClick(View view)
	{
		// The click goes through AdImageClickListener: link first, then the statistics, for the
		// activity that created the parent runnable.
		new AdImageClickListener(new BackgroundImageRunnable(this.parent.activity, null, view, this.advertInfo)).onClick(view);
	}
}
