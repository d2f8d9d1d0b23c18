/*
 * Toggles select-all. Turning it on checks every position from 0 to backupItems.size() minus 1;
 * turning it off leaves none checked. It then mirrors the state on the edit footer and redraws the
 * list.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class SelectAllListener2 implements View.OnClickListener {
	final SysBackupMainActivity activity;
	
	SelectAllListener2(SysBackupMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.allSelected = !activity.allSelected;
		activity.adapter.checkedPositions.clear();
		
		if (activity.allSelected) {
			for (int i = 0; i < activity.backupItems.size(); i++) {
				activity.adapter.checkedPositions.add(i);
			}
		}
		
		activity.editFooterView.setSelected(activity.allSelected);
		activity.adapter.notifyDataSetChanged();
	}
};
