/*
 * Toggles one row's position in the adapter's checked list, then updates select-all on a
 * SysDataBackupActivity host and the count label if one is set, for example the label followed by
 * "(2)" with two rows checked.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
	final SysDataBackupAdapter adapter;
	final int position;

	CheckClickListener(SysDataBackupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.checkedPositions.contains(position)) {
			// Boxed so that remove(Object) drops this value rather than the element at that index.
			adapter.checkedPositions.remove(new Integer(position));
		} else {
			adapter.checkedPositions.add(position);
		}
		if (this.adapter.context instanceof SysDataBackupActivity)
			((SysDataBackupActivity) (this.adapter.context))
				.setAllSelected(adapter.checkedPositions.size() == adapter
						.getCount());

		if (this.adapter.countView != null) {
			this.adapter.countView.setText(this.adapter.countLabel + "("
					+ adapter.checkedPositions.size() + ")");
		}
	}
}
