/*
 * Click handler that closes SysDataBackupActivity and reports its current resultCode. setResult
 * must come before finish so the caller receives that code.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class FinishWithResultListener implements View.OnClickListener {
    final SysDataBackupActivity backupActivity;

    FinishWithResultListener(SysDataBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public final void onClick(View v) {
        this.backupActivity.setResult(this.backupActivity.resultCode);
        this.backupActivity.finish();
    }
}
