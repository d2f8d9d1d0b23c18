package com.nd.android.backup.sysdata;

import android.os.Environment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * settings
 */
public final class BackupConfig {
	/**
	 * root path
	 */
	public static final String rootPath = Environment
			.getExternalStorageDirectory() + "/PandaHome2";
	
	/**
	 * backup path under root path
	 */
	public static final String backupDir = rootPath + "/myphone/mybackup/";
	/**
	 * is start backup running
	 */
	public static AtomicBoolean running;

}
