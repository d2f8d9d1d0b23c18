/*
 * Image loader callback that puts the app icon into the detail screen's icon view once an
 * asynchronous load finishes. It ignores the URL and extras passed back.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.graphics.drawable.Drawable;

import com.dalneno.quickhelper.imgaeloder.ex.ImageCallback;

import java.util.Map;

final class IconLoadCallback implements ImageCallback {
    final SoftDetialActivity activity;

    IconLoadCallback(SoftDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void imageLoaded(Drawable drawable, String url, Map extras) {
        this.activity.appIconView.setImageDrawable(drawable);
    }
}
