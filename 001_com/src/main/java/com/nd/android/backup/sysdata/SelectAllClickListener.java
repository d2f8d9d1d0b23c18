/*
 * Toggles select-all. It flips allSelected and rebuilds checkedPositions from scratch, with every
 * index when now selected and none otherwise. It then refreshes the footer and list and relabels
 * the action button with the count. With three items, the first tap gives the label followed by
 * "(3)" and the next gives "(0)".
 */
package com.nd.android.backup.sysdata;

import android.view.View;

import com.nd.sysdata.backup.R;

 final class SelectAllClickListener implements View.OnClickListener {
		final SysDataBackupActivity activity;

		SelectAllClickListener(SysDataBackupActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.allSelected = !activity.allSelected;
			activity.adapter.checkedPositions.clear();
			if (activity.allSelected) {
				for (int i = 0; i < activity.items.size(); i++) {
					activity.adapter.checkedPositions.add(i);
				}
			}
			activity.footerView.setSelected(activity.allSelected);
			activity.adapter.notifyDataSetChanged();
			if (activity.restoreMode)
				activity.actionButton.setText(activity.getString(R.string.myhone_backup_restore)
						+ "(" + activity.adapter.checkedPositions.size() + ")");
			else{
				activity.actionButton.setText(activity.getString(R.string.myhone_backup_title)
						+ "(" + activity.adapter.checkedPositions.size() + ")");
			}
		}
	}
