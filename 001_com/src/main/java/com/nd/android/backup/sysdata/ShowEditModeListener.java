/*
 * Enters edit mode. It shows the row checkboxes, swaps the normal footer for the edit footer and
 * redraws the list, leaving the checked positions as they were.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class ShowEditModeListener implements View.OnClickListener {
	final SysBackupMainActivity activity;
	
	ShowEditModeListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.adapter.showCheckBox = true;
		activity.footerView.setVisibility(View.GONE);
		activity.editFooterView.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}
}
