/*
 * Holds the shared storage paths, the upload address, the intent action strings and the run flag
 * that the call backup code polls to decide whether to keep working.
 */
package com.nd.android.backup.sysdata;

import android.os.Environment;

import java.util.concurrent.atomic.AtomicBoolean;

public class BackupContants {
	public static final String COMMON_BASE_DIR = Environment.getExternalStorageDirectory()+"/PandaHome2";
	/**
	 * Built on COMMON_BASE_DIR, so it lies under PandaHome2 on external storage and ends with a
	 * slash.
	 */
	public static final String BASE_DIR = COMMON_BASE_DIR+"/myphone/mybackup/";
	
	//服务器接收上传文件的地址
	public static final String UPLOAD_HOST_URL = "http://upload.example/fileupload.ashx";
	//备份线程是否运行标志
	public static AtomicBoolean run = null;
	public static final String ACTION_CALL_BACKUP = "action_myphone_mybackup_CALL_BACKUP";
	public static final String ACTION_CALL_RESTORE = "action_myphone_mybackup_CALL_RESTORE";
	public static final String ACTION_CALL_BACKUP_RETURN = "action_myphone_mybackup_CALL_BACKUP_RETURN";
	public static final String ACTION_CALL_RESTORE_RETURN = "action_myphone_mybackup_CALL_RESTORE_RETURN";
}
