/*
 * Handles list refresh codes on the main activity after closing any open progress dialog. Code 0
 * reloads the backups and clears the selection. Code 1 attaches the adapter and tells
 * updateEditView whether the list is empty. Other codes only close the dialog.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;

final class MainMessageHandler extends Handler {
	final SysBackupMainActivity activity;

	MainMessageHandler(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if ((activity.progressDialog != null)
				&& (activity.progressDialog.isShowing())) {
			activity.progressDialog.dismiss();
		}
		boolean showEmpty = false;
		switch (msg.what) {
		case 0:
			activity.reloadBackups();
			activity.setAllSelected(false);
			break;

		case 1:
			activity.listView.setAdapter(activity.adapter);
			if (activity.backupItems.size() == 0) {
				showEmpty = true;
			}
			activity.updateEditView(showEmpty);
		}
	}
}
