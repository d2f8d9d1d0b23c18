/*
 * Flips select-all on the cloud screen: it fills the checked list with every item position or
 * empties it, marks the footer, redraws the rows, and relabels the action button with the restore
 * or backup text plus the count.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

import com.nd.sysdata.backup.R;

final class CloudSelectAllClickListener implements View.OnClickListener {

	final SysDataCloudBackupActivity activity;

	CloudSelectAllClickListener(
			SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.allSelected = !activity.allSelected;
		if (activity.allSelected) {
			// Cleared first, so positions already checked are not added twice.
			this.activity.adapter.checkedPositions.clear();
			for (int i = 0; i < this.activity.items.size(); i++) {
				this.activity.adapter.checkedPositions.add(i);
			}
		} else {
			this.activity.adapter.checkedPositions.clear();
		}

		this.activity.footerView.setSelected(this.activity.allSelected);
		this.activity.adapter.notifyDataSetChanged();
		if (activity.restoreMode) {
			// Example: with four items selected in restore mode, the button reads the restore
			// label followed by "(4)".
			activity.actionButton.setText(activity
					.getString(R.string.myhone_backup_cloud_restore)
					+ "("
					+ activity.adapter.checkedPositions.size() + ")");
		} else {
			activity.actionButton.setText(activity
					.getString(R.string.myhone_backup_cloud_backup)
					+ "("
					+ activity.adapter.checkedPositions.size() + ")");
		}
	}
}
