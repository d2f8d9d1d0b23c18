/*
 * Leaves edit mode on the main backup screen: it empties the checked list, clears select-all,
 * swaps the edit footer for the normal one and hides the row check boxes.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener {
	final SysBackupMainActivity activity;

	ClearSelectionClickListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.adapter.checkedPositions.clear();
		this.activity.allSelected = false;
		// The normal footer is shown and the edit footer hidden.
		this.activity.footerView.setVisibility(View.VISIBLE);
		this.activity.editFooterView.setVisibility(View.GONE);
		this.activity.editFooterView.setSelected(false);
		this.activity.adapter.showCheckBox = false;
		// Redraw so the rows drop their check boxes.
		this.activity.adapter.notifyDataSetChanged();
	}
}
