/*
 * Deletes the backups checked in SysBackupMainActivity's adapter. For each one it removes the data
 * file and its index/<name>.txt summary, then drops those entries from backupItems and triggers a
 * refresh.
 */
package com.nd.android.backup.sysdata;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.nd.android.backup.sysdata.model.BackupInfo;

/**
 * 删除选中文件
 * 
 */
final class DeleteFilesRunnable implements Runnable {
    final SysBackupMainActivity activity;

    DeleteFilesRunnable(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List deletedItems = new ArrayList();
        for (Integer i : this.activity.adapter.checkedPositions) {
            try {
                BackupInfo item2 = this.activity.backupItems.get(i.intValue());
                new File(item2.dataPath).delete();// 删除真实备份文件
                // 删除摘要文件
                String indexName = item2.dataPath.substring(item2.dataPath.lastIndexOf("/") + 1, item2.dataPath.lastIndexOf("."));
                File indexFile = new File(BackupConfig.backupDir + "index/" + indexName + ".txt");
                indexFile.delete();
                deletedItems.add(item2);
            } catch (Exception e) {
            }
        }
        // Removal waits until after the loop so that checked positions still point at the same
        // items while they are being indexed.
        this.activity.backupItems.removeAll(deletedItems);
        this.activity.adapter.checkedPositions.clear();
        this.activity.refreshHandler.sendEmptyMessage(0);
    }
}
