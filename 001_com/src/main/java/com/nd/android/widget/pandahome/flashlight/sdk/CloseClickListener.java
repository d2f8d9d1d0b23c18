package com.nd.android.widget.pandahome.flashlight.sdk;

import android.view.View;

/**
 * Click handler that only closes the browser activity it was built with.
 */
final class CloseClickListener implements View.OnClickListener {

	final AdvertSDKBrowserActivity activity;

	CloseClickListener(AdvertSDKBrowserActivity advertsdkbrowseractivity)
	{
		super();
		activity = advertsdkbrowseractivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
	
	

}
