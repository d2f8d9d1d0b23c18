/*
 * Click handler for a close control that finishes the browser activity directly, without going
 * through closeBrowser.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final AdvertSDKBrowserActivity activity;

	CloseClickListener(AdvertSDKBrowserActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
	
	

}
