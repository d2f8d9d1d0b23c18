/*
 * Leaves edit mode. It drops every checked position and the select-all flag, swaps the edit footer
 * for the normal footer, hides the row checkboxes and redraws the list.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class ExitEditModeListener implements View.OnClickListener {
	final SysBackupMainActivity activity;
	
	ExitEditModeListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.adapter.checkedPositions.clear();
		activity.allSelected = false;
		
		activity.footerView.setVisibility(View.VISIBLE);
		activity.editFooterView.setVisibility(View.GONE);
		activity.editFooterView.setSelected(false);
		activity.adapter.showCheckBox = false;
		activity.adapter.notifyDataSetChanged();
	}
}
