package com.dalneno.quickhelper.imgaeloder.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dalneno.quickhelper.imgaeloder.ex.ImageCallback;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * The app's drawable loading on top of Universal Image Loader, whose singleton the application
 * configures.
 */
public final class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the image of the URL when it is in the memory cache. Otherwise returns null, loads it,
	 * and hands it to the callback.
	 */
	public BitmapDrawable loadDrawable(final String url, final ImageCallback callback) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
		if (!cached.isEmpty()) {
			return new BitmapDrawable(cached.get(0));
		}
		loader.loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				callback.imageLoaded(new BitmapDrawable(bitmap), url, null);
			}
		});
		return null;
	}
}
