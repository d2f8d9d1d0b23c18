/*
 * Restores contacts, SMS and call log from either a local zip archive or archives downloaded from
 * the cloud, picking each item by its code in selectedRestores (0 contacts, 1 SMS, 2 call log).
 * Both methods unzip first and then hand one directory to each importer in a fixed order, storing
 * each importer's return value in the slot of the same code. Slot 3 of the result is never written
 * here, and any exception ends the run and returns the counts gathered so far.
 */
package com.nd.android.backup.sysdata.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;

import com.nd.android.backup.sysdata.BackupConfig;
import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;

import java.io.File;
import java.util.List;

/**
* 云还原（联系人+短信）工具
*/
public final class RestoreHelper {
	/** 从指定备份压缩文件zipBackup中还原选中的选项 */
	public static int[] restoreFromArchive(ContentResolver resolver, Activity context, File zipBackup,
			Handler progressBar, List<Integer> selectedRestores) {
		int[] restoreResult = new int[4];
		try {
			//解压备份文件
			String tempDir = BackupConfig.backupDir
					+ zipBackup.getName().substring(0, zipBackup.getName().length() - 4) + "/";
			// tempDir drops the last four characters of the archive name, so "data.zip" unpacks
			// into backupDir + "data/"; a name shorter than four characters throws and all counts
			// stay 0.
			ProgressReporter.sendProgress(progressBar, "开始解压缩文件...   ");
			ZipUtils.unzip(zipBackup, tempDir);

			//读取临时备份目录并进行还原操作
			File tmpBackupDir = new File(tempDir);
			// All three importers read the same unpacked directory; if one throws, the later ones
			// are skipped.
			if (selectedRestores.contains(0)) {
				restoreResult[0] = ContactsCsv.importFromCsv(resolver, context, tmpBackupDir,
						progressBar);
			}
			if (selectedRestores.contains(1)) {
				restoreResult[1] = SmsRestore.restoreSms(resolver, context, tmpBackupDir,
						progressBar);
			}
			if (selectedRestores.contains(2)) {
				restoreResult[2] = CallLogBackup.restoreCalls(resolver, context, tmpBackupDir,
						progressBar);
			}

		} catch (Exception e) {
			// The failure is only printed, and callers see 0 for every item not yet restored.
			e.printStackTrace();
		}

		return restoreResult;

	}

	/** 从云端还原 */
	public static int[] restoreFromCloud(ContentResolver resolver, Activity context, Handler progressBar,
			List<Integer> selectedRestores, String imei) {
		int[] restoreResult = new int[4];
		try {

			// Every archive below unpacks into this one shared directory, so each importer can
			// also see files left by the earlier unzips.
			String dirPath = BackupConfig.backupDir + "cloud/restore/";
			FileUtils.deleteDir4SDCard(dirPath);//准备目录

			//先从网上下载相关备份数据
			ProgressReporter.sendProgress(progressBar, "开始下载文件...   ");
			// All selected downloads finish before any unzip starts, and code 3's archive is
			// downloaded but never unpacked or restored here.
			if (selectedRestores.contains(0)) {
				CloudApi.download(context, "contacts.zip", imei);
			}
			if (selectedRestores.contains(1)) {
				CloudApi.download(context, "sms.zip", imei);
			}
			if (selectedRestores.contains(2)) {
				CloudApi.download(context, "call.zip", imei);
			}
			
			if (selectedRestores.contains(3)) {
				CloudApi.download(context, "91home.zip", imei);
			}

			//然后再对下载下来的做还原操作
			ProgressReporter.sendProgress(progressBar, "开始解压文件...   ");

			// Each archive is read from backupDir + "cloud/" + its name, which is where this code
			// expects the download to have placed it.
			if (selectedRestores.contains(0)) {
				//解压联系人备份文件
				ZipUtils.unzip(new File(BackupConfig.backupDir + "cloud/contacts.zip"), dirPath);
				restoreResult[0] = ContactsCsv.importFromCsv(resolver, context, new File(
						dirPath), progressBar);
			}
			if (selectedRestores.contains(1)) {
				//短信文件进行还原到系统短信数据库
				ZipUtils.unzip(new File(BackupConfig.backupDir + "cloud/sms.zip"), dirPath);
				restoreResult[1] = SmsRestore.restoreSms(resolver, context, new File(dirPath),
						progressBar);
			}
			if (selectedRestores.contains(2)) {
				ZipUtils.unzip(new File(BackupConfig.backupDir + "cloud/call.zip"), dirPath);
				restoreResult[2] = CallLogBackup.restoreCalls(resolver, context, new File(dirPath),
						progressBar);
			}
		} catch (Exception e) {
			// Unlike restoreFromArchive, a failure here also sends a "restore failed" message to
			// the progress handler.
			e.printStackTrace();
			ProgressReporter.sendProgress(progressBar, "恢复失败...   ");
		}

		return restoreResult;

	}
}
