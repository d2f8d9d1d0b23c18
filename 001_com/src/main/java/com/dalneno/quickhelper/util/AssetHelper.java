/*
 * Holds shared FileFilter instances for images, directories and MP3 files. It also reads the
 * readme.txt asset and returns it as HTML-formatted text.
 */
package com.dalneno.quickhelper.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;

/**
 * asset直接访问
 */
public final class AssetHelper {
    /**
     * The filter classes have no fields, so one shared instance of each can be passed to
     * File.listFiles anywhere.
     */
    public static FileFilter imageFileFilter = new ImageFileFilter();
    public static FileFilter directoryFileFilter = new DirectoryFileFilter();
    public static FileFilter mp3FileFilter = new Mp3FileFilter();

    /**
     * 获取readme
     */
    public static Spanned readReadme(Context context) {
        String assetName = "readme.txt";
        Spanned html;
        try {
            InputStream fis = context.getAssets().open(assetName);
            // available() sizes the buffer and a single read call fills it. The bytes become text
            // in the default charset, and on any IOException an empty Spanned is returned instead.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            html = Html.fromHtml(new String(buffer));
        } catch (IOException e) {
            e.printStackTrace();
            html = Html.fromHtml("");
        }
        return html;
    }
}
