/*
 * Finishes a cloud restore or upload on the UI thread. If running is still set, it switches to the
 * completion layout; otherwise it restores the footer and shows the stop message. Both paths
 * delete the local cloud backup folder and then clear uploadStarted and running.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.sysdata.backup.R;

final class CloudRestoreDoneHandler extends Handler {
	final SysDataCloudBackupActivity activity;
	
	CloudRestoreDoneHandler(SysDataCloudBackupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		if (BackupConfig.running.get()) {
			activity.findViewById(R.id.stopLayout).setVisibility(View.GONE);
			activity.findViewById(R.id.backup_dir).setVisibility(View.GONE);
			activity.findViewById(R.id.completeLayout).setVisibility(View.VISIBLE);
			
			FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
		} else {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.main_download_layout).setVisibility(View.GONE);
			FileUtils.deleteDir4SDCard(activity.cloudBackupPath);
			Toast.makeText(activity, activity.getString(R.string.myhone_backup_stop_backup_succ), 
					Toast.LENGTH_SHORT).show();
		}
		
		// With uploadStarted cleared, later progress messages go back to the stop button label
		// instead of the dialog.
		activity.uploadStarted = false;
		BackupConfig.running.set(false);
	}
}
