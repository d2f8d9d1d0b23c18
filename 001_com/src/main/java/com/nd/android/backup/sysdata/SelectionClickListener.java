/*
 * Toggles one row in SysDataListAdapter2's selection list, then tells the activity whether every
 * row is now selected.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class SelectionClickListener implements View.OnClickListener {
	final SysDataListAdapter2 adapter;
	private final int position;
	
	SelectionClickListener(SysDataListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position 	= position;
	}
	
	@Override
	public final void onClick(View view) {
		if (adapter.selectedPositions.contains(this.position)) {
			// Boxing to Integer calls List.remove(Object); remove(int) would instead drop the
			// element at that index.
			adapter.selectedPositions.remove(new Integer(this.position));
		} else {
			adapter.selectedPositions.add(this.position);
		}
		
		adapter.activity.setAllSelected(adapter.selectedPositions.size() == adapter.getCount());
	}
}
