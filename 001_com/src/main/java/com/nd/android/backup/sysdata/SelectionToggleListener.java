package com.nd.android.backup.sysdata;

import android.view.View;

/**
 * Toggles one row's selection in a SysDataListAdapter and keeps the activity's select-all state
 * and the status count in step.
 */
final class SelectionToggleListener implements View.OnClickListener {
	final SysDataListAdapter owner;
	private final int position;
	
	SelectionToggleListener(SysDataListAdapter owner, int position) {
		this.owner 		= owner;
		this.position 	= position;
	}
	
	@Override
	public final void onClick(View view) {
		if (owner.selected.contains(this.position)) {
			// Boxing is required here: remove(int) would remove by index, not by the stored
			// position value.
			owner.selected.remove(new Integer(this.position));
		} else {
			owner.selected.add(this.position);
		}
		
		((SysDataBackupActivity) owner.context).setAllSelected(owner.selected.size() == owner.getCount());
		
		if (owner.statusView != null) {
        	owner.statusView.setText(owner.statusText + "(" + owner.selected.size() + ")");
        }
	}
}
