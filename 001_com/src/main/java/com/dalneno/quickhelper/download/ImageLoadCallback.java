/*
 * Receives a drawable from the image loader and puts it into the thumbnail of the row holder it
 * was built for. It tags the thumbnail with true, the same way the adapter's direct path does.
 */
package com.dalneno.quickhelper.download;

import android.graphics.drawable.Drawable;

import com.dalneno.quickhelper.imgaeloder.ex.ImageCallback;

import java.util.Map;

final class ImageLoadCallback
    implements ImageCallback
{
    final DownloadListAdapter adapter;
    final DownloadListAdapter.ViewHolder holder;

    ImageLoadCallback(DownloadListAdapter adapter, DownloadListAdapter.ViewHolder holder)
    {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public final void imageLoaded(Drawable drawable, String url, Map extras)
    {
        holder.thumbnail.setImageDrawable(drawable);
        holder.thumbnail.setTag(Boolean.valueOf(true));
    }
}
