package com.nd.android.backup.sysdata;

import android.view.View;

/**
 * Enters selection mode. notifyDataSetChanged rebinds the visible rows so their checkboxes appear.
 */
final class ShowEditModeListener implements View.OnClickListener {
	final SysBackupMainActivity activity;
	
	ShowEditModeListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.adapter.selectionMode = true;
		activity.mainFooter.setVisibility(View.GONE);
		activity.selectFooter.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}
}
