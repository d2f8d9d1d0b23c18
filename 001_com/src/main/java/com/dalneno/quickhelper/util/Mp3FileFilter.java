/*
 * Accepts files whose name ends in .mp3, matched case-insensitively so that A.MP3 passes;
 * directories are not treated differently.
 */
package com.dalneno.quickhelper.util;

import java.io.File;
import java.io.FileFilter;

final class Mp3FileFilter
        implements FileFilter {

    @Override
    public final boolean accept(File file) {
        String mp3name = file.getName().toLowerCase();
        return mp3name.endsWith(".mp3");
    }
}
