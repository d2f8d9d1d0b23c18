package com.nd.android.widget.pandahome.flashlight.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;

/**
 * Files of the loading-ad images on external storage: one folder for the DX launcher, one for the
 * others. A file is named after the md5 of its url.
 */
public final class ImageCache {
    public static String primaryDir = Environment.getExternalStorageDirectory() + "/flashlight/loading_dx/";
    public static String secondaryDir = Environment.getExternalStorageDirectory() + "/flashlight/loading/";

    public static String getCachePath(String url, String dir) {
        return dir + DigestUtils.md5Hex(url);
    }

    /** Null when the file is missing or does not decode. */
    public static Drawable loadDrawable(String path) {
        if (!new File(path).exists()) return null;
        BitmapDrawable drawable = new BitmapDrawable(path);
        return drawable.getBitmap() == null ? null : drawable;
    }

    /** Marks the url's image as just used. */
    public static void updateCache(String url) {
        long now = System.currentTimeMillis();
        new File(getCachePath(url, primaryDir)).setLastModified(now);
        new File(getCachePath(url, secondaryDir)).setLastModified(now);
    }
}
