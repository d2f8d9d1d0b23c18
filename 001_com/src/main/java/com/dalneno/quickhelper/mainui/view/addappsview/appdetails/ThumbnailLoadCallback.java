/*
 * Image loader callback for one screenshot row. It sets the loaded drawable on the ImageView
 * captured when getView bound the row and ignores the URL and extras.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalneno.quickhelper.imgaeloder.ex.ImageCallback;

import java.util.Map;

final class ThumbnailLoadCallback implements ImageCallback {
    final SoftDetialActivity.ThumbnailAdapter adapter;
    final ImageView imageView;

    ThumbnailLoadCallback(SoftDetialActivity.ThumbnailAdapter thumbnailAdapter, ImageView imageView) {
        this.adapter = thumbnailAdapter;
        this.imageView = imageView;
    }

    @Override
    public final void imageLoaded(Drawable drawable, String url, Map extras) {
        this.imageView.setImageDrawable(drawable);
    }
}
