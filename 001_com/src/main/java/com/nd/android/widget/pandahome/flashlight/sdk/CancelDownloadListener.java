/*
 * Cancel button handler for the download prompt shown without Wi-Fi: it dismisses the dialog and
 * closes the browser through the activity held by its DownloadStarter, and never opens the url.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener
{

	final DownloadStarter listener;

	CancelDownloadListener(DownloadStarter downloadlistener)
	{
		super();
		listener = downloadlistener;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.dismiss();
		listener.activity.closeBrowser();
	}
}
