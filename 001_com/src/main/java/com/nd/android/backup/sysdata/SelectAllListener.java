package com.nd.android.backup.sysdata;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {
	final SysDataBackupActivity activity;

	SelectAllListener(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	/**
	 * Flips select-all and rebuilds the selection from scratch. The result is either every
	 * position or none, e.g. 3 items give [0, 1, 2].
	 */
	public final void onClick(View paramView) {
		activity.allSelected = !activity.allSelected;
		activity.adapter.selected.clear();

		if (activity.allSelected) {
			for (int i = 0; i < activity.items.size(); i++)
				activity.adapter.selected.add(i);
		}

		activity.footerView.setSelected(activity.allSelected);
		activity.adapter.notifyDataSetChanged();
		// Shows the label followed by the count, which is either 0 or items.size().
		if (activity.restoreMode)
			activity.countView.setText(activity.getString(com.nd.app.res.Strings.restore) + "(" + activity.adapter.selected.size() + ")");
		else
			activity.countView.setText(activity.getString(com.nd.app.res.Strings.backup) + "(" + activity.adapter.selected.size() + ")");
	}
}
