/*
 * Backs up the contacts, SMS and call log items picked by codes 0, 1 and 2 in itemStatuses, and
 * checks the shared BackupConfig.running flag before each item so that a stop skips the rest.
 * exportAll writes every item into destDir, zips that directory's files into one archive next to
 * it, then deletes the directory. exportArchives gives each item its own subdirectory and its own
 * archive inside destDir, and returns the archive names. An IOException in either method clears
 * running.
 */
package com.nd.android.backup.sysdata.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;

import com.nd.android.backup.sysdata.BackupConfig;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统数据备份
 */
public final class BackupExporter {
	public static int[] exportAll(ContentResolver cResolver, Activity activity, Handler handler, List<Integer> itemStatuses,
			String destDir) {
		int[] results = null;
		try {
			// If this throws, null is returned because results is not yet allocated. A later
			// IOException clears running, so the caller takes the stopped path that deletes destDir,
			// and removes a partly written archive.
			FileUtils.createDir2SDCard(destDir);
			// Slots 0, 1 and 2 hold the contacts, SMS and call log results, and an item that is
			// not picked keeps 0. This method never sets the fourth slot, so it stays 0.
			results = new int[4];
			// contains compares with equals, so any Integer holding 0 in the list matches.
			if (itemStatuses.contains(Integer.valueOf(0))) {
				if (BackupConfig.running.get())
					results[0] = ContactsBackup.exportContacts(cResolver, activity, destDir, handler);
			}
			if (itemStatuses.contains(Integer.valueOf(1))) {
				if (BackupConfig.running.get()) {
					results[1] = SmsRestorer.backupSms(cResolver, activity, destDir, handler);
				}
			}
			if (itemStatuses.contains(Integer.valueOf(2))) {
				if (BackupConfig.running.get())
					results[2] = CallLogExporter.exportCallLog(cResolver, activity, destDir, handler);
			}

			//打包
			if (BackupConfig.running.get()) {
				ProgressReporter.sendProgress(handler, activity.getString(R.string.myphone_hint_packaging));
				File backupDir = new File(destDir);
				File[] files = backupDir.listFiles();
				// The archive name drops the last character of destDir, which is taken to be a
				// separator: "/sdcard/bak/" gives "/sdcard/bak.zip".
				ZipUtils.zipFiles(files, destDir.substring(0, destDir.length() - 1) + ".zip");
			}
			// Deletion also happens when a stop skipped the zipping, so no loose item files are
			// left.
			FileUtils.deleteDir4SDCard(destDir);
			return results;
		} catch (IOException e) {
			e.printStackTrace();
			BackupConfig.running.set(false);
			new File(destDir.substring(0, destDir.length() - 1) + ".zip").delete();
		}
		// Reached only after an IOException, with whatever counts were filled before it.
		return results;
	}

	/**
	 * Returns archive file names relative to destDir, in contacts, SMS, call log order. An item
	 * skipped by a stop adds no name.
	 */
	public static List<String> exportArchives(ContentResolver cResolver, Activity activity, Handler handler, List<Integer> itemStatuses,
			String destDir) {
		List<String> filesLst = new ArrayList<String>();
		try {
			FileUtils.createDir2SDCard(destDir);
			if (itemStatuses.contains(Integer.valueOf(0))) {
				if (BackupConfig.running.get()) {
					// For example, "/sdcard/bak/" gives "/sdcard/bak/contacts/". This method does
					// not delete these subdirectories.
					String backupDir=destDir+"contacts/";
					ContactsBackup.exportContacts(cResolver, activity, backupDir, handler);
					List srcFiles = new ArrayList();
					// contacts.csv is always listed, but the group file is added only when it
					// exists.
					srcFiles.add(new File(backupDir,"contacts.csv"));
					File backpgroup = new File(backupDir,"contactsgroup.csv");
					if (backpgroup.exists()) {
						srcFiles.add(backpgroup);
					}
					ZipUtils.zipFiles(srcFiles, destDir + "contacts.zip");
					filesLst.add("contacts.zip");
				}
			}
			if (itemStatuses.contains(Integer.valueOf(1))) {
				if (BackupConfig.running.get()) {
					String backupDir=destDir+"sms/";
					SmsRestorer.backupSms(cResolver, activity, backupDir, handler);
					List srcFiles = new ArrayList();
					srcFiles.add(new File(backupDir,"sms.csv"));
					ZipUtils.zipFiles(srcFiles, destDir + "sms.zip");
					filesLst.add("sms.zip");
				}
			}
			if (itemStatuses.contains(Integer.valueOf(2))) {
				if (BackupConfig.running.get()) {
					String backupDir=destDir+"call/";
					CallLogExporter.exportCallLog(cResolver, activity, backupDir, handler);
					List srcFiles = new ArrayList();
					srcFiles.add(new File(backupDir,CallLogExporter.BACKUP_FILE_NAME));
					ZipUtils.zipFiles(srcFiles, destDir + "call.zip");
					filesLst.add("call.zip");
				}
			}
		} catch (IOException e) {
			// The run is handled as stopped, so nothing is uploaded and the run is not reported complete.
			e.printStackTrace();
			BackupConfig.running.set(false);
		}
		return filesLst;
	}

}
