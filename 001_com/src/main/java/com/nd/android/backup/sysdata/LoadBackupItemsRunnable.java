/*
 * Builds the backup list for SysBackupMainActivity. Each ZIP name from StorageUtils becomes a
 * BackupInfo with KB sizes and yyyy-MM-dd HH:mm:ss dates, and names that yield null are skipped.
 * The result replaces backupItems through refreshHandler.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.model.BackupInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LoadBackupItemsRunnable implements Runnable {
    final SysBackupMainActivity activity;

    LoadBackupItemsRunnable(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // An interrupt during the 100 ms pause is only printed, and loading still continues.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final List<BackupInfo> loaded = new ArrayList<BackupInfo>();
        List list = StorageUtils.listZipFiles();// 所有的备份档
        DecimalFormat KB = new DecimalFormat("#0.0KB");
        SimpleDateFormat simpleDateFormatay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BackupInfo accountInfo = SysBackupMainActivity.buildBackupItem((String) iterator.next(), KB, simpleDateFormatay);
            if (accountInfo != null) {
                loaded.add(accountInfo);
            }
        }
        // backupItems is replaced inside a post to refreshHandler, so the change runs on that
        // handler's thread. Message 1 is queued right after it, so it is handled after the
        // replacement.
        this.activity.refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.backupItems.clear();
                activity.backupItems.addAll(loaded);
            }
        });
        this.activity.refreshHandler.sendEmptyMessage(1);
    }
}
