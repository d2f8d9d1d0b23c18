/*
 * Opens SysDataBackupActivity for a result with request code 10, so its result comes back to
 * SysBackupMainActivity tagged with that code.
 */
package com.nd.android.backup.sysdata;

import android.content.Intent;
import android.view.View;

final class StartBackupListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    StartBackupListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, SysDataBackupActivity.class);
        this.activity.startActivityForResult(intent, 10);
    }
}
