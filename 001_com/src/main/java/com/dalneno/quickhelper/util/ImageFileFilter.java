/*
 * Accepts files whose lowercased name ends in png, jpg, bmp, gif or jpeg. It also accepts names
 * whose text after the last dot contains jpg@s_ or png@s_. Null files and empty names are
 * rejected.
 */
package com.dalneno.quickhelper.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

final class ImageFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        boolean accept = file != null
                && !TextUtils.isEmpty(file.getName());
        if (accept) {
            String filename = file.getName().toLowerCase();
            accept = filename.endsWith(".png")
                    || filename.endsWith(".jpg")
                    || filename.endsWith(".bmp")
                    || filename.endsWith(".gif")
                    || filename.endsWith(".jpeg");
            if (!accept) {
                String extensionName = "";
                int extIndex = filename.lastIndexOf('.');
                if (extIndex >= 0) {
                    extensionName = filename.substring(extIndex + 1);
                }
                if (TextUtils.isEmpty(extensionName)) {
                    accept = false;
                } else {
                    // For example, photo.jpg@s_200 has the extension jpg@s_200 and is accepted. A
                    // name with no dot, or one ending in a dot, is rejected.
                    accept = extensionName.contains("jpg@s_") || extensionName.contains("png@s_");
                }
            }
        }
        return accept;
    }
}
