package com.nd.hilauncherdev.widget.worldcup.util;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

/** 本地文件读写 */
public class FileUtil {

    /**
     * A local file name for a URL, the same each time: with hash, the MD5 of the URL plus the
     * URL's extension; without, the URL's last path segment with unsafe characters replaced.
     */
    public static String getFileName(String url, boolean hash) {
        String last = url.substring(url.lastIndexOf('/') + 1);
        int q = last.indexOf('?');
        if (q >= 0) last = last.substring(0, q);
        if (!hash) return last.replaceAll("[^\\w.-]", "_");
        int dot = last.lastIndexOf('.');
        String ext = dot >= 0 ? last.substring(dot).replaceAll("[^\\w.]", "") : "";
        return DigestUtils.md5Hex(url) + ext;
    }

    /** Writes text in UTF-8, creating the parent folders. */
    public static void writeFile(String path, String text, boolean append) {
        if (text == null) return;
        OutputStream out = null;
        try {
            File f = new File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            out = new FileOutputStream(f, append);
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isFileExits(String path) {
        return path != null && new File(path).isFile();
    }

    /** The file's text in UTF-8, or null on error. */
    public static String getTextFromFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
            return bos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void delFile(String path) {
        if (path != null) new File(path).delete();
    }

    public static void renameFile(String from, String to) {
        new File(from).renameTo(new File(to));
    }
}
