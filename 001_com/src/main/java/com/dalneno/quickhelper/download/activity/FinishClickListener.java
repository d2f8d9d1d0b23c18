/*
 * Holds the DownloadListActivity it was built with and ends that activity with finish on any
 * click, returning to the previous screen.
 */
package com.dalneno.quickhelper.download.activity;

import android.view.View;

/**
 * Back click event: closes the page.
 *
 */
final class FinishClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    FinishClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();

    }
}
