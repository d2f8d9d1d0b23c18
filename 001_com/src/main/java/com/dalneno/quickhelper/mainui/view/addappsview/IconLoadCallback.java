/*
 * Delivers an asynchronously loaded icon to a row, setting it only while the row still shows the
 * item whose icon URL was requested.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.imgaeloder.ex.ImageCallback;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;

import java.util.Map;

final class IconLoadCallback implements ImageCallback
{
    final AppListAdapter adapter;
    final ViewHolder holder;
    
    IconLoadCallback(final AppListAdapter adapter, final ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public final void imageLoaded(final Drawable drawable, final String url, final Map extras) {
        // Rows are recycled, so a load that finishes after the holder was rebound to another item
        // carries a different URL and is dropped.
        if (TextUtils.equals(url, this.adapter.boundItems.get(this.holder).iconUrl)) {
            ((ImageView)this.holder.findView(R.id.app_icon)).setImageDrawable(drawable);
        }
    }
}
