/*
 * Writes strings or bytes to files on external storage, creating the directory and an empty file
 * first, and deletes directory trees. The write methods join path and name by plain concatenation,
 * so filePath needs a trailing separator. Write failures print a stack trace and return null
 * instead of the path.
 */
package com.nd.android.backup.sysdata.util;

import com.nd.android.backup.sysdata.common.IoUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * 创建文件
	 */
	public static boolean createFile2SDCard(String filePath, String fileName) {
		// Missing parent directories are created first. The result is true whatever mkdirs or
		// createNewFile report, and an existing file is left untouched.
		File file = new File(filePath);
		if (!file.exists())
			file.mkdirs();
		File appntentFile = new File(filePath + fileName);
		if (!appntentFile.exists()) {
			try {
				appntentFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public static boolean createDir2SDCard(String path) {
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
		return true;
	}

	/**
	 * 删除文件夹
	 */
	public static boolean deleteDir4SDCard(String path) {
		// Depth-first: files are deleted, each subdirectory is emptied by recursion and then
		// removed if its listing is empty, and the root is removed last. The result is always
		// true.
		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null)
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}

				if (f.isDirectory()) {
					deleteDir4SDCard(f.getAbsolutePath());
					String[] list = f.list();
					if (list == null || list.length <= 0)
						f.delete();
				}
			}
			file.delete();
		}
		return true;
	}

	/**
	 * 将字符串写入到文本文件中
	 */
	public static String writeContent2SDCard(String strContent, String filePath, String fileName) {
		// The file is created before writing, and the text is encoded as GBK, so readers must
		// decode it with the same charset.
		createFile2SDCard(filePath, fileName);
		String strFilePath = filePath + fileName;
		try {
			File fFile = new File(strFilePath);
			FileUtils.writeStringToFile(fFile, strContent, "GBK");
			strFilePath = filePath + fileName;
			return strFilePath;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String writeContent2SDCard(byte[] data, String filePath, String fileName) {
		createFile2SDCard(filePath, fileName);
		String strFilePath = filePath + fileName;
		try {
			File fFile = new File(strFilePath);
			FileUtils.writeByteArrayToFile(fFile, data);
			strFilePath = filePath + fileName;
			return strFilePath;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeByteArrayToFile(File file, byte[] data) throws IOException {
		FileOutputStream fos = null;
		try {
			// FileOutputStream truncates any existing content. The stream is closed in finally
			// even if the write throws, and the IOException still reaches the caller.
			fos = new FileOutputStream(file);
			fos.write(data);
		} finally {
			IoUtils.closeQuietly(fos);
		}
	}

	public static void writeStringToFile(File file, String data, String encode) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			IoUtils.writeString(data, fos, encode);
		} finally {
			IoUtils.closeQuietly(fos);
		}
	}
}
