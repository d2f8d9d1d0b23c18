/*
 * Opens the sort popup as a drop-down anchored to the clicked view.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class ShowSortMenuClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	ShowSortMenuClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sortPopup.showAsDropDown(v);
	}
}
