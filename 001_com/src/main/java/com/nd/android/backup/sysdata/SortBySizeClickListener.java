/*
 * Sorts the shown backups in place with the activity's SizeComparator, redraws the list in the new
 * order and closes the sort popup.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

import java.util.Collections;

final class SortBySizeClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	SortBySizeClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Collections.sort(activity.backupItems,
				new SysBackupMainActivity.SizeComparator());
		activity.adapter.notifyDataSetChanged();
		activity.sortPopup.dismiss();
	}
}
