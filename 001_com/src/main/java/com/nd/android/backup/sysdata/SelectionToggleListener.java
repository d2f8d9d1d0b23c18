package com.nd.android.backup.sysdata;

import android.view.View;

/**
 * Toggles one row's selection in a SysDataBackupAdapter and keeps the activity's select-all state
 * and the status count in step.
 */
final class SelectionToggleListener implements View.OnClickListener {
	final SysDataBackupAdapter owner;
	private final int position;
	
	SelectionToggleListener(SysDataBackupAdapter owner, int position) {
		this.owner 		= owner;
		this.position 	= position;
	}
	
	@Override
	public final void onClick(View view) {
		if (owner.checkedPositions.contains(this.position)) {
			// Boxing is required here: remove(int) would remove by index, not by the stored
			// position value.
			owner.checkedPositions.remove(new Integer(this.position));
		} else {
			owner.checkedPositions.add(this.position);
		}
		
		((SysDataBackupActivity) owner.context).setAllSelected(owner.checkedPositions.size() == owner.getCount());
		
		if (owner.countView != null) {
        	owner.countView.setText(owner.countLabel + "(" + owner.checkedPositions.size() + ")");
        }
	}
}
