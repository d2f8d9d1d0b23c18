package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.common.CsvFileWriter;
import com.nd.android.backup.sysdata.contacts.BackupExporter;

final class WriteIndexRunnable implements Runnable {
    final SysDataBackupActivity backupActivity;

    WriteIndexRunnable(SysDataBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public final void run() {
        // Exports the selected data under backupName and returns one id per exported record.
        int[] ids = BackupExporter.exportAll(this.backupActivity.getContentResolver(), this.backupActivity, this.backupActivity.progressHandler, this.backupActivity.selection.items, this.backupActivity.backupName);
        StringBuilder indexString = new StringBuilder();
        // One id per line with CRLF endings, e.g. {3, 7} gives "3\r\n7\r\n".
        for (int i = 0; i < ids.length; i++) {
            indexString.append(new StringBuilder(String.valueOf(ids[i])).append("\r\n").toString());
        }
        // This is the index/<name>.txt file that deleting a backup also removes.
        CsvFileWriter.writeFile(indexString.toString(), new StringBuilder(String.valueOf(BackupPaths.root)).append("index/").toString(), new StringBuilder(String.valueOf(this.backupActivity.indexName)).append(".txt").toString());
        this.backupActivity.doneHandler.sendEmptyMessage(0);
    }
}
