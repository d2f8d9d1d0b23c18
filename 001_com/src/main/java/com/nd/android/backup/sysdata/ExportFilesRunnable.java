/*
 * Restores the checked items from the archive at sourceDirPath through RestoreHelper, reporting
 * progress through initHandler. It sends what=2 to backupFinishedHandler once restoreFromArchive
 * returns.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.contacts.RestoreHelper;

import java.io.File;

final class ExportFilesRunnable implements Runnable {
    final SysDataBackupActivity backupActivity;

    ExportFilesRunnable(SysDataBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public final void run() {
        RestoreHelper.restoreFromArchive(this.backupActivity.getContentResolver(), this.backupActivity, new File(this.backupActivity.sourceDirPath), this.backupActivity.initHandler, this.backupActivity.adapter.checkedPositions);
        this.backupActivity.backupFinishedHandler.sendEmptyMessage(2);
    }
}
