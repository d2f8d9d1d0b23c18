/*
 * Loading step of the detail screen, handed to TaskRunner. It fetches the app detail for the
 * package, lets a download URL from the intent replace the fetched one, then posts ShowDetailTask
 * to fill the views.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.text.TextUtils;

final class LoadDetailTask implements Runnable {
    final SoftDetialActivity activity;

    LoadDetailTask(SoftDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.appDetail = AppDetail.fetch(activity, activity.packageName);

        // If nothing is fetched, the views stay unfilled and download taps do nothing.
        if (activity.appDetail != null) {
            if (!TextUtils.isEmpty(activity.downloadUrl)) {
                activity.appDetail.downloadUrl = activity.downloadUrl;
            }

            activity.handler.post(new ShowDetailTask(this));
        }
    }
}
