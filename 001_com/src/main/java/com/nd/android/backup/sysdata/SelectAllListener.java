/*
 * Toggles select-all. It flips allSelected, rebuilds the checked set as either empty or every item
 * position, updates the footer and list, and relabels the action button with the restore or backup
 * title plus the count.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {
	final SysDataBackupActivity activity;

	SelectAllListener(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.allSelected = !activity.allSelected;
		// Cleared first, so turning select-all off also drops items ticked one by one.
		activity.adapter.checkedPositions.clear();

		if (activity.allSelected) {
			for (int i = 0; i < activity.items.size(); i++)
				activity.adapter.checkedPositions.add(i);
		}

		activity.footerView.setSelected(activity.allSelected);
		activity.adapter.notifyDataSetChanged();
		// With three items checked, for example, the label ends in "(3)".
		if (activity.restoreMode)
			activity.actionButton.setText(activity.getString(com.nd.sysdata.backup.R.string.myhone_backup_restore) + "(" + activity.adapter.checkedPositions.size() + ")");
		else
			activity.actionButton.setText(activity.getString(com.nd.sysdata.backup.R.string.myhone_backup_title) + "(" + activity.adapter.checkedPositions.size() + ")");
	}
}
