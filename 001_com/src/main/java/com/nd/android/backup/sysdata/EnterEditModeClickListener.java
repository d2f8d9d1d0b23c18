/*
 * Switches the backup list into selection mode: rows get check boxes, the edit footer replaces the
 * normal one, and notifyDataSetChanged rebinds the rows so the boxes appear.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class EnterEditModeClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	EnterEditModeClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.adapter.showCheckBox = true;
		activity.footerView.setVisibility(View.GONE);
		activity.editFooterView.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}
}
