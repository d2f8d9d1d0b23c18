/*
 * Exports the checked items through BackupExporter into backupPath. It then writes the returned
 * ids to an index file named after the activity's timestamp and signals completion with what=0.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.contacts.BackupExporter;

final class WriteIndexRunnable implements Runnable {
    final SysDataBackupActivity backupActivity;

    WriteIndexRunnable(SysDataBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public final void run() {
        int[] ids = BackupExporter.exportAll(this.backupActivity.getContentResolver(), this.backupActivity, this.backupActivity.initHandler, this.backupActivity.adapter.checkedPositions, this.backupActivity.backupPath);
        StringBuilder indexString = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // Each id goes on its own CRLF-ended line, so {3, 7} becomes "3\r\n7\r\n". An empty
            // array writes empty content.
            indexString.append(new StringBuilder(String.valueOf(ids[i])).append("\r\n").toString());
        }
        FileUtils.writeContent2SDCard(indexString.toString(), new StringBuilder(String.valueOf(BackupConfig.backupDir)).append("index/").toString(), new StringBuilder(String.valueOf(this.backupActivity.timestamp)).append(".txt").toString());
        this.backupActivity.backupFinishedHandler.sendEmptyMessage(0);
    }
}
