/*
 * Helpers for the backup feature: checking for empty text, making sure a directory exists, listing
 * backup files in BackupContants.BASE_DIR by extension, checking that external storage is mounted,
 * and converting dip to pixels with a cached screen density.
 */
package com.nd.android.backup.sysdata.util;

import android.content.Context;
import android.os.Environment;

import com.nd.android.backup.sysdata.BackupContants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Util {

	public static String SDCART_PATH = "/mnt/sdcard/";

	public static boolean isEmpty(CharSequence s) {
		if (s == null || s.length() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/** 如果文件夹不存在，自动创建。 */
	public static String getPath(String path) {
		// Returns the absolute path after creating any missing directories, or null if an
		// exception is thrown. A failed mkdirs is not reported.
		File f = new File(path);
		String p = null;
		try {
			if (!f.exists() || !f.isDirectory())
				// 判断文件是否存在而且是不是一个文件夹
				f.mkdirs();
			// 凡不存在的文件夹，都会创建
			p = f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * 获取所有的备份系统数据列表
	 */
	public static List<String> getAllBackUpSysData() {
		// getPath creates BASE_DIR if needed. Names ending in .zip in any letter case are
		// collected, and an empty list is returned when the directory cannot be listed.
		File mPath = new File(Util.getPath(BackupContants.BASE_DIR));
		File[] files = mPath.listFiles();
		List<String> fileNameList = new ArrayList<String>();
		if (files != null) {
			for (final File tmpFile : files) {
				if (tmpFile.getName().toLowerCase().endsWith(".zip")) {
					fileNameList.add(tmpFile.getName());
				}
			}
			return fileNameList;
		}
		return fileNameList;
	}

	/** 兼容xml文件 */
	public static List<String> getAllBackUpSysDataOld() {
		File mPath = new File(Util.getPath(BackupContants.BASE_DIR));
		File[] files = mPath.listFiles();
		List<String> fileNameList = new ArrayList<String>();
		if (files != null) {
			for (final File tmpFile : files) {
				if (tmpFile.getName().toLowerCase().endsWith(".xml")) {
					fileNameList.add(tmpFile.getName());
				}
			}
			return fileNameList;
		}
		return fileNameList;
	}

	static public boolean isSdExsit() {
		// 如果找不到SD卡 或者没有权限
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// Both the mounted state and the existence of the fixed SDCART_PATH must hold.
		File f = new File(SDCART_PATH);
		return sdCardExist && f.exists();
	}

    private static float currentDensity = 0;
    /**
     * The density is read once and kept in a static field. Adding 0.5 before the int cast rounds
     * to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5 = 5, and at density 0.75 gives
     * 2.25 + 0.5 = 2.75, which becomes 2.
     */
    public static int dip2px(Context ctxt, float dip) {
        if (currentDensity > 0) {
            return (int) (dip * currentDensity + 0.5f);
        } else {
            currentDensity = ctxt.getResources().getDisplayMetrics().density;
            return (int) (dip * currentDensity + 0.5f);
        }
    }
}
