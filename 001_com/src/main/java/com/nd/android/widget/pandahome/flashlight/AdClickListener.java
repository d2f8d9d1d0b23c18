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
	public final void onClick(View paramView)
	{
		// handleAdvertClick always runs before afterAdvertClick, both for the activity that
		// created the parent runnable.
		FlashLightToggleActivity.handleAdvertClick(this.parent.activity, this.parent.activity.getApplicationContext(), this.advertInfo);
		FlashLightToggleActivity.afterAdvertClick(this.parent.activity, this.advertInfo);
	}
}
