/*
 * Forwards download messages to DownloadTestActivity, wrapping each in a ShowMessageRunnable
 * posted with runOnUiThread so it is handled on the UI thread.
 */
package com.dalneno.quickhelper.download.activity;

import com.dalneno.quickhelper.download.DownloadCallback2;

final class DownloadTestCallback extends DownloadCallback2 {
    final DownloadTestActivity activity;

    DownloadTestCallback(DownloadTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showMessage(String msg) {
        activity.runOnUiThread(new ShowMessageRunnable(this, msg));

    }
}
