/*
 * Flips select-all on the main screen: the checked list is emptied, then filled with 0 through
 * backupItems.size()-1 when turning on. The edit footer's selected state mirrors the flag, and the
 * rows redraw.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class ToggleSelectClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	ToggleSelectClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.allSelected = !this.activity.allSelected;
		this.activity.adapter.checkedPositions.clear();
		if (this.activity.allSelected) {
			for (int i = 0; i < this.activity.backupItems.size(); i++) {
				this.activity.adapter.checkedPositions.add(i);
			}
		}

		this.activity.editFooterView
				.setSelected(this.activity.allSelected);
		this.activity.adapter.notifyDataSetChanged();
	}
}
