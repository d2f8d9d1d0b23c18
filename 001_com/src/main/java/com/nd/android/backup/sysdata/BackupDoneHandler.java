/*
 * Runs on the UI thread after the upload loop ends: it closes the progress dialog, then shows
 * either the completion layout or, when running was cleared, the footer and a stopped toast. Both
 * branches delete the local cloud backup directory, so archives are not kept after the upload
 * attempt.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.sysdata.backup.R;

final class BackupDoneHandler extends Handler {

	final SysDataCloudBackupActivity activity;

	BackupDoneHandler(
			SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// dialog
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}

		// Still running means every upload was accepted, so the completion view is shown.
		if (BackupConfig.running.get()) {

			activity.findViewById(R.id.stopLayout).setVisibility(View.GONE);
			activity.findViewById(R.id.backup_dir).setVisibility(View.GONE);
			// 显示完成
			activity.findViewById(R.id.completeLayout).setVisibility(
					View.VISIBLE);
			FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
		} else {

			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.main_download_layout).setVisibility(
					View.GONE);

			FileUtils.deleteDir4SDCard(activity.cloudBackupPath);

			Toast.makeText(activity,
					activity.getString(R.string.myhone_backup_stop_backup_succ),
					Toast.LENGTH_SHORT).show();
		}

		// Both flags are reset last, so a new backup can start and the back and exit buttons
		// finish the activity again.
		activity.uploadStarted = false;
		BackupConfig.running.set(false);
	}
}
