/*
 * Click listener for the delete bar's cancel button; it takes the download list screen out of edit
 * mode by calling exitEditMode.
 */
package com.dalneno.quickhelper.download.activity;

import android.view.View;

final class CancelEditClickListener implements android.view.View.OnClickListener
{

    private final DownloadListActivity activity;

    CancelEditClickListener(DownloadListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0)
    {
    	activity.exitEditMode();
    }
}
