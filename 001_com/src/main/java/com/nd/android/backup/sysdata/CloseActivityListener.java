/*
 * Click handler that finishes SysBackupMainActivity, closing the screen it belongs to.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    CloseActivityListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
