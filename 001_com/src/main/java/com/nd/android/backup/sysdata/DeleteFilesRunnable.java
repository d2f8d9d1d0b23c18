package com.nd.android.backup.sysdata;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.nd.android.backup.sysdata.model.AccountInfo;

/**
 * 删除选中文件
 * 
 */
final class DeleteFilesRunnable implements Runnable {
    final SysBackupMainActivity activity;

    DeleteFilesRunnable(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Deletes each selected backup file and its index file, then drops those entries from the
     * list.
     */
    @Override
    public final void run() {
        List deletedItems = new ArrayList();
        for (Integer i : (List<Integer>) this.activity.adapter.selectedItems) {
            try {
                // Positions stay valid during the loop because items are removed only after it
                // ends.
                AccountInfo item2 = (AccountInfo) this.activity.items.get(i.intValue());
                new File(item2.value4).delete();// 删除真实备份文件
                // 删除摘要文件
                String indexName = item2.value4.substring(item2.value4.lastIndexOf("/") + 1, item2.value4.lastIndexOf("."));
                // Index name is the file name without extension, e.g. ".../abc.zip" gives
                // index/abc.txt.
                File indexFile = new File(BackupPaths.root + "index/" + indexName + ".txt");
                indexFile.delete();
                // Added only when no exception occurred, so a failed entry stays in the list.
                deletedItems.add(item2);
            } catch (Exception e) {
            }
        }
        this.activity.items.removeAll(deletedItems);
        this.activity.adapter.selectedItems.clear();
        this.activity.uiHandler.sendEmptyMessage(0);
    }
}
