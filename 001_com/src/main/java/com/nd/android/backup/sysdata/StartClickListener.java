/*
 * Start button: shows a toast and stops when nothing is checked. In restore mode it asks for
 * confirmation; otherwise it swaps the footer for the download layout and begins the cloud backup.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

final class StartClickListener implements View.OnClickListener {
	final SysDataCloudBackupActivity activity;

	StartClickListener(
			final SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.adapter.checkedPositions.size() <= 0) {
			Toast.makeText(
					activity,
					activity.getString(R.string.myhone_backup_select_nonething),
					Toast.LENGTH_SHORT).show();

			return;
		}

		if (activity.restoreMode) {

			SysDataCloudBackupActivity.showRestoreConfirmDialog(activity);
		} else {
			LinearLayout layout = (LinearLayout) activity
					.findViewById(R.id.main_download_layout);
			// The layout is swapped before the backup starts, so the download layout is already
			// visible while it runs.
			activity.footerView.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);

			SysDataCloudBackupActivity.beginCloudBackup(activity);
		}
	}
}
