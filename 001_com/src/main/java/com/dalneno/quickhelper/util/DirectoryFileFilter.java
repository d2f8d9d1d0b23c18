/*
 * FileFilter that accepts only entries that are directories; AssetHelper exposes a shared
 * instance.
 */
package com.dalneno.quickhelper.util;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFileFilter implements FileFilter {


    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
