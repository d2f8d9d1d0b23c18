/*
 * Maintenance job for SysBackupMainActivity. It reads the names listed in old.txt and exports
 * every XML backup whose name is not in that list. It then deletes every subdirectory of the
 * backup folder except index and app, and asks refreshHandler to redraw. Any I/O failure is only
 * printed, and then no refresh message is sent.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.IoUtils;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.contacts.ProgressReporter;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

final class CleanOrphanBackupsRunnable implements Runnable {
    final SysBackupMainActivity activity;

    CleanOrphanBackupsRunnable(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            FileUtils.createFile2SDCard(BackupConfig.backupDir, "old.txt");
            File file = new File(BackupConfig.backupDir, "old.txt");
            List lines = IoUtils.readLines(new FileInputStream(file), "GBK");
            List bkfiles = StorageUtils.listXmlFiles();
            // 删除未在 old.txt 中列出的备份
            bkfiles.removeAll(lines);
            if (!bkfiles.isEmpty()) {
                ProgressReporter.sendProgress(this.activity.resultHandler, this.activity.getString(R.string.myhone_backup_old_data));
                for (String bkfile : (List<String>) bkfiles) {// 文件名
                    // backupDir is joined without a separator, so it must already end with one.
                    String xmlFile = BackupConfig.backupDir + bkfile;
                    SysBackupMainActivity.exportBackup(xmlFile, bkfile);
                }
            }
            File accountbakDir = new File(BackupConfig.backupDir);
            if (accountbakDir.exists()) {
                File[] files = accountbakDir.listFiles();
                // listFiles can return null, which is treated as an empty folder.
                for (int i = 0, length = files == null ? 0 : files.length; i < length; ++i) {
                    if (files[i].isDirectory() && !"index".equals(files[i].getName()) && !"app".equals(files[i].getName()))
                        FileUtils.deleteDir4SDCard(files[i].getAbsolutePath());
                }
            }
            this.activity.refreshHandler.sendEmptyMessage(0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
