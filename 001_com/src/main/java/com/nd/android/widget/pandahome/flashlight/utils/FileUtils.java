package com.nd.android.widget.pandahome.flashlight.utils;

import java.io.File;

public final class FileUtils {
    /** Deletes the file at path if there is one. */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) file.delete();
    }
}
