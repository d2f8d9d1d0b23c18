/*
 * Restores contacts, SMS messages and call logs either from a local ZIP archive or from archives
 * downloaded from cloud storage. Both methods unpack into a folder under BackupConfig.backupDir
 * and pass that folder to ContactsBackup, SmsRestorer and CallLogExporter for each type code in
 * the caller's list (0 contacts, 1 SMS, 2 call log). Each returns an int[4] holding the counts
 * those importers return, indexed by type code. Progress text goes to the given Handler through
 * ProgressReporter. Exceptions are caught, so the caller gets whatever counts were filled before a
 * failure.
 */
package com.nd.android.backup.sysdata.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;
import android.widget.Toast;

import com.nd.android.backup.sysdata.BackupConfig;
import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;

import java.io.File;
import java.util.List;

/**
 * Restores contacts, SMS, and call logs from ZIP archives.
 */
public final class ArchiveRestorer {

    /**
     * Restore selected data types from a local ZIP archive.
     */
    public static int[] restoreFromLocalArchive(ContentResolver resolver,
            Activity context, File zipFile, Handler handler, List<Integer> types) {
        // Slots are indexed by type code; a type not in the list stays 0, and slot 3 is never
        // written here.
        int[] result = new int[4];
        try {
            // Drops the last four characters of the archive name, expecting a ".zip" suffix, so
            // "backup1.zip" unpacks to backupDir + "backup1/". A name shorter than four characters
            // throws StringIndexOutOfBoundsException, which the catch below turns into an all-zero
            // result.
            String extractDirPath = BackupConfig.backupDir
                    + zipFile.getName().substring(0, zipFile.getName().length() - 4) + "/";
            ProgressReporter.sendProgress(handler, "开始解压缩文件...   ");
            ZipUtils.unzip(zipFile, extractDirPath);

            File extractDir = new File(extractDirPath);
            // Importers run in the order contacts, SMS, call log; an exception in one skips the
            // later ones but keeps counts already stored.
            if (types.contains(0)) {
                result[0] = ContactsBackup.importContacts(resolver, context, extractDir, handler);
            }
            if (types.contains(1)) {
                result[1] = SmsRestorer.restoreSms(resolver, context, extractDir, handler);
            }
            if (types.contains(2)) {
                result[2] = CallLogExporter.importCallLog(resolver, context, extractDir, handler);
            }
        } catch (Exception e) {
            // Only the stack trace is printed; the caller sees no error, only zeros for the types
            // that did not finish.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Restore selected data types from a cloud backup.
     */
    public static int[] restoreFromCloud(ContentResolver resolver,
            Activity context, Handler handler, List<Integer> types, String cloudDir) {
        int[] result = new int[4];
        try {
            // Every requested archive is unpacked into this one folder, and each importer is then
            // given the whole folder.
            String restoreDir = BackupConfig.backupDir + "cloud/restore/";
            FileUtils.createDir2SDCard(restoreDir);

            ProgressReporter.sendProgress(handler, "开始下载文件...   ");
            // All downloads finish before any unpacking starts; type 3 is downloaded here but is
            // not unpacked or imported by this method.
            if (types.contains(0)) CloudApi.download(context, "contacts.zip", cloudDir);
            if (types.contains(1)) CloudApi.download(context, "sms.zip", cloudDir);
            if (types.contains(2)) CloudApi.download(context, "call.zip", cloudDir);
            if (types.contains(3)) CloudApi.download(context, "91home.zip", cloudDir);

            ProgressReporter.sendProgress(handler, "开始解压文件...   ");
            if (types.contains(0)) {
                // Expects each downloaded archive at backupDir + "cloud/" under its fixed name.
                ZipUtils.unzip(new File(BackupConfig.backupDir + "cloud/contacts.zip"), restoreDir);
                result[0] = ContactsBackup.importContacts(resolver, context, new File(restoreDir), handler);
            }
            if (types.contains(1)) {
                ZipUtils.unzip(new File(BackupConfig.backupDir + "cloud/sms.zip"), restoreDir);
                result[1] = SmsRestorer.restoreSms(resolver, context, new File(restoreDir), handler);
            }
            if (types.contains(2)) {
                ZipUtils.unzip(new File(BackupConfig.backupDir + "cloud/call.zip"), restoreDir);
                result[2] = CallLogExporter.importCallLog(resolver, context, new File(restoreDir), handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The progress dialog closes as soon as the restore ends, so the failure is toasted.
            context.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "恢复失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return result;
    }
}
