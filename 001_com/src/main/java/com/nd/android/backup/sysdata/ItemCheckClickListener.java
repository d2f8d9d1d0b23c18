/*
 * Toggles a row's position in SysDataListAdapter's checked list and updates the main activity's
 * select-all state to match.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class ItemCheckClickListener implements View.OnClickListener {
	final SysDataListAdapter adapter;
	final int position;

	ItemCheckClickListener(SysDataListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.checkedPositions.contains(position)) {
			// Boxed to call remove(Object); remove(int) would remove by index instead.
			adapter.checkedPositions.remove(new Integer(position));
		} else {
			adapter.checkedPositions.add(position);
		}
		// Select-all is on only when every row is checked.
		this.adapter.activity.setAllSelected(this.adapter.checkedPositions.size() == this.adapter.getCount());
	}
}
