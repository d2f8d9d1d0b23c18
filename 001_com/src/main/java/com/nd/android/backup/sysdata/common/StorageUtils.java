/*
 * File-system helpers for the backup folder and external storage. ensureDirectory creates
 * BackupConfig.backupDir on demand, and the two list methods call it and then return the plain
 * names of the .zip or .xml entries found there. sdcardPath is fixed when the class loads and ends
 * with a slash.
 */
package com.nd.android.backup.sysdata.common;

import android.os.Environment;

import com.nd.android.backup.sysdata.BackupConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageUtils
{
    public static String sdcardPath = Environment.getExternalStorageDirectory() + "/";
	private static float density = 0.0f;

	/**
	 * Creates the folder and any missing parents, then returns its absolute path. It returns null
	 * if an exception is thrown along the way.
	 */
	private static String ensureDirectory(String path) {
		File directory = new File(path);
		String result = null;
		try {
			if (!directory.exists() || !directory.isDirectory())
			{
				directory.mkdirs();
			}
			result = directory.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


    public static List listZipFiles()
    {
        File directory = new File(ensureDirectory(BackupConfig.backupDir));
		File[] zipFiles = directory.listFiles();
		List filePaths = new ArrayList();
		// listFiles returns null when the path cannot be listed as a folder, and the result is
		// then an empty list.
		if (zipFiles != null)
		{
			for (int i = 0; i < zipFiles.length; i++)
			{
				String fileName = zipFiles[i].getName();
				// Matching ignores case, so both backup.zip and BACKUP.ZIP are kept. Only the
				// names are added, not full paths.
				if (!fileName.toLowerCase().endsWith(".zip"))
					continue;
				filePaths.add(fileName);
			}

		}
		return filePaths;
    }


    public static boolean isEmpty(CharSequence str)
    {
        // True for null and for a zero-length sequence.
        if (str == null || str.length() <= 0)
            return true;
        else
            return false;
    }

    public static List listXmlFiles()
    {
        File directory = new File(ensureDirectory(BackupConfig.backupDir));
		File[] xmlFiles = directory.listFiles();
		List filePaths = new ArrayList();
		if (xmlFiles != null)
		{
			for (int i = 0; i < xmlFiles.length; i++)
			{
				String fileName = xmlFiles[i].getName();
				// Same filter as listZipFiles, using the .xml suffix; a null listing again gives
				// an empty list.
				if (!fileName.toLowerCase().endsWith(".xml"))
					continue;
				filePaths.add(fileName);
			}

		}
		return filePaths;
    }

    public static boolean isSdcardAvailable()
    {

        // Both the media state must be "mounted" and sdcardPath must exist.
        String status = Environment.getExternalStorageState();
		boolean mounted = Environment.MEDIA_MOUNTED.equals(status);
		// Existence is checked on the path fixed at class load, not on a fresh call to the storage
		// directory.
		boolean sdcardPathExists = new File(sdcardPath).exists();
		return mounted&&sdcardPathExists;

    }
}
