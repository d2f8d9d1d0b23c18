/*
 * Confirm-button handler for the non-Wi-Fi download dialog: it dismisses the dialog and then
 * passes the stored URL to DownloadStarter.startDownload.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.content.DialogInterface;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
        final String url;
        final DownloadStarter starter;

		ConfirmDownloadListener(DownloadStarter starter, String url) {
			this.url = url;
			this.starter = starter;
		}
		
		public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            starter.startDownload(url);
        }

    }
