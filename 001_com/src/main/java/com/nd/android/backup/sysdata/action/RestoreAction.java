/*
 * Restores contacts, SMS and call logs, either from a local zip archive or from archives
 * downloaded from a cloud service, and returns a count for each kind restored. Both public methods
 * unzip into a directory under BackupContants.BASE_DIR and then pass that directory to
 * ContactAction, SmsAction or CallAction, one for each type code 0, 1 or 2 found in backupType.
 * Progress text goes out through HandlerAction. Any exception ends the remaining steps, and the
 * counts gathered so far are returned.
 */
package com.nd.android.backup.sysdata.action;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;

import com.nd.android.backup.sysdata.BackupContants;
import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;

import java.io.File;
import java.util.List;

public class RestoreAction {
	
	public static int[] restore4SDCard	(
			ContentResolver resolver,
			Activity activity,
			File srcZipFile,
			Handler h,
			List<Integer> backupType
			) {
		
		// Slot i holds the count for type code i; nothing here writes slot 3, so it stays 0.
		int[] resultCount = new int[4];
		try {
			// Removes the last four characters of the archive name, so "backup1.zip" unzips into
			// BASE_DIR + "backup1/"; a name shorter than four characters throws, and all counts
			// stay 0.
			String dirPath = BackupContants.BASE_DIR + srcZipFile.getName().substring(0, srcZipFile.getName().length() - 4) + "/";
			
			HandlerAction.updateMessage(h, "开始解压缩文件...   ");
			// Unzipping must finish first, because each restore call below reads its input file
			// from dirPath.
			ZipUtils.unzip(srcZipFile, dirPath);
			
			File srcPath = new File(dirPath);
			if (backupType.contains(0)) {
				resultCount[0] = ContactAction.restoreContacts(resolver, activity, srcPath, h);
			}
			
			if (backupType.contains(1)) {
				resultCount[1] = SmsAction.restoreMessage(resolver, activity, srcPath, h);
			}
			
			if (backupType.contains(2)) {
				resultCount[2] = CallAction.restoreCalls(resolver, activity, srcPath, h);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultCount;
	}
	
	/**
	 * Downloads one archive for each selected type code, including code 3, which restore4Cloud
	 * downloads but never unzips or restores.
	 */
	private static void downloadfromCould(Activity activity,
			Handler h,List<Integer> backupType,String sessionid) {
		HandlerAction.updateMessage(h, "开始下载文件...   ");
		if (backupType.contains(0)) {
			CloudApi.download(activity,"contacts.zip", sessionid);
		}
		if (backupType.contains(1)) {
			CloudApi.download(activity,"sms.zip", sessionid);
		}
		if (backupType.contains(2)) {
			CloudApi.download(activity,"call.zip", sessionid);
		}
		
		if (backupType.contains(3)) {
			CloudApi.download(activity,"91home.zip", sessionid);
		}
	}

	// 从服务器上下载并解压缩
	public static int[] restore4Cloud(
			ContentResolver resolver,
			Activity activity,
			Handler h,
			List<Integer> backupType,
			String sessionid) {
		
		int[] resultCount = new int[4];
		
		try {
			// Every selected archive unzips into this same directory, so each restore step also
			// sees any files left there by earlier unzips.
			String dirPath = BackupContants.BASE_DIR + "cloud/restore/" ;

			FileUtils.createDir2SDCard(dirPath);

			// 从服务器上下载
			downloadfromCould(activity, h, backupType, sessionid);
			
			HandlerAction.updateMessage(h, "开始解压文件...   ");
			
			if (backupType.contains(0)) {
				ZipUtils.unzip(new File(BackupContants.BASE_DIR + "cloud/contacts.zip"), dirPath);
				File srcPath = new File(dirPath);
				resultCount[0] = ContactAction.restoreContacts(resolver, activity, srcPath, h);
			}
			
			if (backupType.contains(1)) {
				ZipUtils.unzip(new File(BackupContants.BASE_DIR + "cloud/sms.zip"), dirPath);
				File srcPath = new File(dirPath);
				resultCount[1] = SmsAction.restoreMessage(resolver, activity, srcPath, h);
			}
			
			if (backupType.contains(2)) {
				ZipUtils.unzip(new File(BackupContants.BASE_DIR + "cloud/call.zip"), dirPath);
				File srcPath = new File(dirPath);
				resultCount[2] = CallAction.restoreCalls(resolver, activity, srcPath, h);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultCount;
	}
}
