/*
 * Click handler for one list row: it toggles that row's position in the adapter's
 * selectedPositions, then tells the activity whether every row is now selected.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class CheckItemListener implements View.OnClickListener {
    final SysDataListAdapter2 adapter;
    private final int position;

    CheckItemListener(SysDataListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.selectedPositions.contains(Integer.valueOf(this.position))) {
            // Passing an Integer object removes by value; passing an int here would remove by
            // index instead.
            this.adapter.selectedPositions.remove(new Integer(this.position));
        } else {
            this.adapter.selectedPositions.add(Integer.valueOf(this.position));
        }
        this.adapter.activity.setAllSelected(this.adapter.selectedPositions.size() == this.adapter.getCount());
    }
}
