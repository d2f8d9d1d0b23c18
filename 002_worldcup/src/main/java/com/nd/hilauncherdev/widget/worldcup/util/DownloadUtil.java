/*
 * Shows an image from a URL in an ImageView through AsyncFontImageLoader. A cached drawable is set
 * right away. A drawable that arrives later is set only if the view's tag still ends with that
 * URL, so a view reused for another item keeps its newer image.
 */
package com.nd.hilauncherdev.widget.worldcup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 自己实现开发的工具类。
 */
public class DownloadUtil {

    public static void asyncImageLoading( final ImageView preview, String previewPath, final Context ctx ) {
        if ( previewPath == null || "".equals( previewPath ) ) {
            return;
        }

        Drawable cruurentDrawable = AsyncFontImageLoader.getInstance().loadDrawable( ctx, previewPath,
                new AsyncFontImageLoader.ImageCallback() {

                    @Override
                    public void loadImage( Drawable drawable, String imageId ) {
                        String tag = (String) preview.getTag();
                        // The tag check drops results for a view whose tag was changed to another
                        // image while the download ran.
                        if ( tag != null && tag.endsWith( imageId ) && drawable != null ) {
                            preview.setVisibility( View.VISIBLE );
                            preview.setImageDrawable( drawable );
                        }
                    }

                    @Override
                    public void loadBitmapImage( Bitmap imageDrawable, String imageId ) {
                    }
                } );
        // A non-null return is a cache or disk hit. A null return means the callback will apply
        // the image later, if it loads.
        if ( cruurentDrawable != null ) {
            preview.setVisibility( View.VISIBLE );
            preview.setImageDrawable( cruurentDrawable );
        }

    }
}
