/*
 * Downloads an image with an HTTP GET, decodes it to a Bitmap and writes it to the given path. It
 * returns that path on success and null otherwise. The response content type decides whether the
 * image is re-encoded as PNG or JPEG, and missing parent folders are created. On any failure the
 * target file is deleted. The stream is closed and the bitmap recycled in finally, after
 * saveBitmap has finished with them.
 */
package com.nd.android.widget.pandahome.flashlight.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvelia.ad.helper.HttpCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

public final class ImageDownloader {
    public static String downloadImage(String url, String absPath) {
        InputStream in = null;
        Bitmap bitmap = null;
        String path = null;

        try {
            HttpEntity entity = new HttpCommon(url).getResponseAsEntityGet(null);
            if (entity == null) {
                path = null;
            } else {
               Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Only an exact "image/png" value selects PNG. A missing or different type, such
                // as "image/png; charset=x", re-encodes as JPEG.
                String contentType = entity.getContentType() != null
                        ? entity.getContentType().getValue() : null;
                if (contentType != null && contentType.equals("image/png")) {
                    format = Bitmap.CompressFormat.PNG;
                }

                in = entity.getContent();
                // decodeStream returns null for data it cannot decode. saveBitmap then returns
                // false and the file is deleted.
                bitmap = BitmapFactory.decodeStream(in);
                File imgFile = new File(absPath);
                if (!imgFile.getParentFile().exists()) {
                    imgFile.getParentFile().mkdirs();
                }

                boolean success = saveBitmap(bitmap, absPath, format);
                if (success) {
                    path = absPath;
                } else {
                    FileUtils.deleteFile(absPath);
                }
                // path is still null here when saving failed. The finally block recycles the
                // bitmap before the caller receives the result.
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteFile(absPath);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (IOException ie) {
            }

        }

        // Reached when the entity is null or after an exception.
        return null;
    }

    private static boolean saveBitmap(Bitmap bitmap, String absPath, Bitmap.CompressFormat format) {
        // Returns false without touching the disk for a null or recycled bitmap, or when the file
        // cannot be opened. Otherwise it returns the result of compress at quality 100, which PNG
        // ignores because it is lossless.
        if (bitmap != null && !bitmap.isRecycled()) {
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(absPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (out == null) {
                return false;
            }
            boolean saved = bitmap.compress(format, 100, out);
            try {
                out.close();
            } catch (IOException e) {
            }
            return saved;
        } else {
            return false;
        }
    }
}
