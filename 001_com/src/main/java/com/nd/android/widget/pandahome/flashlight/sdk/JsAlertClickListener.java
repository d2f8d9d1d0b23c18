/*
 * Positive-button listener for the JavaScript alert dialog; a click does nothing beyond the
 * dialog's own dismissal, since the alert's result is already confirmed when the dialog shows.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.content.DialogInterface;

final class JsAlertClickListener
        implements DialogInterface.OnClickListener {
	
	final AdvertSDKBrowserActivity.JsChromeClient chromeClient;
	
    JsAlertClickListener(AdvertSDKBrowserActivity.JsChromeClient chromeClient) {
    	this.chromeClient = chromeClient;
    }
    
    public final void onClick(DialogInterface dialoginterface, int i) {
    }

}
