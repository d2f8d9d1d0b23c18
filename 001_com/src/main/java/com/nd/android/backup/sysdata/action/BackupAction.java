/*
 * Backs up contacts, SMS and call logs, either into one zip archive on the SD card or into one zip
 * per data type for cloud upload. Both paths check the shared BackupContants.run flag before each
 * type, so clearing the flag stops the types that have not started yet. backup2SDCard collects the
 * per-type results through createBackupFile, then packages the working directory and removes it.
 */
package com.nd.android.backup.sysdata.action;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;

import com.nd.android.backup.sysdata.BackupContants;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackupAction {

	/**
	 * Expects backupPath to end with a one-character separator, because the archive name is made
	 * by trimming that character. For example, "/sdcard/bak/" yields "/sdcard/bak.zip", which
	 * holds the files written into that directory. The returned array is the one from
	 * createBackupFile.
	 */
	public static int[] backup2SDCard(ContentResolver cr, Activity context,
			Handler handler, List<Integer> selectedList, String backupPath) {
		int[] result = null;
		try {
			// The working directory must exist before any type writes its file into it.
			FileUtils.createDir2SDCard(backupPath);
			result = createBackupFile(cr, context, backupPath, handler,
					selectedList);
			// Cancelling skips packaging, but the working directory is still deleted below, so
			// nothing is left behind. The delete also runs when zipping fails.
			try {
				if (BackupContants.run.get()) {
					HandlerAction.updateMessage(handler, context
							.getString(R.string.myphone_hint_packaging));
					// Drop the trailing separator so the archive sits next to the directory
					ZipUtils.zipFiles(
							new File(backupPath).listFiles(),
							backupPath.substring(0, backupPath.length() - 1)
									+ ".zip");
				}
			} finally {
				FileUtils.deleteDir4SDCard(backupPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		}
		// Null if an IOException occurs.
		return result;
	}

	/**
	 * Each selected type is written into its own subdirectory of cloudPath and zipped to a file
	 * directly under cloudPath. The returned list holds archive names only, not full paths. On
	 * IOException, the list keeps the names added before the failure. For example, selecting 0 and
	 * 2 returns [contacts.zip, call.zip].
	 */
	public static List<String> backup2Cloud(ContentResolver cr,
			Activity context, Handler handler, List<Integer> selectedList,
			String cloudPath) {
		List<String> resultFiles = new ArrayList<String>();
		try {
			FileUtils.createDir2SDCard(cloudPath);
			// Type codes: 0 = contacts, 1 = sms, 2 = calls
			if (selectedList.contains(0)
					&& BackupContants.run.get()) {
				String contactsCloudPath = cloudPath + "contacts/";
				ContactAction.backupContacts(cr, context, contactsCloudPath,
						handler);
				List<File> files = new ArrayList<File>();
				// The contacts file is always put in the archive, but the group file is added only
				// if backupContacts created it.
				files.add(new File(contactsCloudPath,
						"contacts.csv"));
				File groupFile = new File(contactsCloudPath,
						"contactsgroup.csv");
				if (groupFile.exists()) {
					files.add(groupFile);
				}
				ZipUtils.zipFiles(files, cloudPath + "contacts.zip");
				resultFiles.add("contacts.zip");
			}

			if (selectedList.contains(1)
					&& BackupContants.run.get()) {
				String smsCloudPath = cloudPath + "sms/";
				SmsAction.backupSms(cr, context, smsCloudPath, handler);
				List<File> files = new ArrayList<File>();
				files.add(new File(smsCloudPath, "sms.csv"));
				ZipUtils.zipFiles(files, cloudPath + "sms.zip");
				resultFiles.add("sms.zip");
			}

			if (selectedList.contains(2)
					&& BackupContants.run.get()) {
				String callCloudPath = cloudPath + "call/";
				CallAction.backupCalls(cr, context, callCloudPath, handler);
				List<File> files = new ArrayList<File>();
				files.add(new File(callCloudPath,
						"call.csv"));
				ZipUtils.zipFiles(files, cloudPath + "call.zip");
				resultFiles.add("call.zip");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultFiles;
	}

	/**
	 * Slots 0 to 2 receive the values returned by the contact, SMS and call backups. A type that
	 * is not selected, or that is cancelled, leaves its slot at 0. The run flag is read again
	 * before each type, so a cancel between types takes effect at once.
	 */
	private static int[] createBackupFile(ContentResolver cr, Activity context,
			String backupPath, Handler handler, List<Integer> selectedList) {
		int[] result = new int[4];

		if (selectedList.contains(0)
				&& BackupContants.run.get()) {
			result[0] = ContactAction.backupContacts(cr, context, backupPath,
					handler);
		}
		if (selectedList.contains(1) && BackupContants.run.get()) {
			result[1] = SmsAction.backupSms(cr, context, backupPath, handler);
		}
		if (selectedList.contains(2) && BackupContants.run.get()) {
			result[2] = CallAction.backupCalls(cr, context, backupPath, handler);
		}
		return result;
	}

}
