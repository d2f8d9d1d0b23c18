package com.dalneno.quickhelper.imgaeloder.ex;

import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * Receives an image that ImageLoader.loadDrawable could not return at once, on the main thread.
 */
public interface ImageCallback {
	void imageLoaded(Drawable drawable, String url, Map extras);
}
