/*
 * ListView adapter for the cloud backup rows that keeps the selection as a list of positions,
 * which the click listeners share. An entry with checked set adds its position the first time it
 * is bound, and the flag is then cleared, so this preselection happens once. Each bind attaches a
 * CheckClickListener for that row's position.
 */
package com.nd.android.backup.sysdata;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.sysdata.backup.R;

import java.util.ArrayList;
import java.util.List;

public final class SysDataBackupAdapter extends BaseAdapter {
	/**
	 * Read and changed directly by listeners, runnables and handlers in this package; removals
	 * must pass Integer objects.
	 */
	public List<Integer> checkedPositions;// 已选的项
	private List<AppEntry> items = null;
	private LayoutInflater inflater;
	Context context;
	private boolean showTimeText;
	/**
	 * countLabel and countView stay null until setCountView is called, and CheckClickListener
	 * skips the label update while countView is null.
	 */
	String countLabel;
	TextView countView;

	@Override
	public final Object getItem(int position) {
		return this.getItemAt(position);
	}

	public SysDataBackupAdapter(List<AppEntry> items, Context context,boolean showTimeText) {
		Log.i("SysDataBackupAdapter", "SysDataListAdapter");
		this.items = items;
		this.showTimeText = showTimeText;
		this.context = context;
		this.checkedPositions = new ArrayList<Integer>();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	private AppEntry getItemAt(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.myphone_mybackup_backupdata_item, parent, false);

			holder = new ViewHolder();

			holder.icon = ((ImageView) convertView.findViewById(R.id.item_image));
			holder.title = ((TextView) convertView.findViewById(R.id.item_text));
			holder.subtitle = ((TextView) convertView
					.findViewById(R.id.item_text1));
			// Only newly inflated views reach this check, and it only makes the subtitle visible,
			// so with showTimeText false the layout's own visibility is kept.
			if (showTimeText) {
				holder.subtitle.setVisibility(View.VISIBLE);
			}
			holder.checkBox = ((CheckBox) convertView.findViewById(R.id.ck_item));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppEntry item = getItemAt(position);
		// Clearing the flag keeps later binds from adding the position again after the user
		// unchecks it.
		if (item.checked) {
			checkedPositions.add(position);
			item.checked = false;
		}
		holder.title.setText(item.label);
		// The subtitle shows timeText, which LoadBackupInfoRunnable fills with the backup time
		// or an "unknown" string.
		holder.subtitle.setText(context.getString(R.string.myhone_backup_time)+":"+item.timeText);
		// A resource id takes precedence over a Drawable; with neither, a recycled view keeps its
		// previous image.
		if (item.iconResId != null) {
			holder.icon.setImageResource(item.iconResId);
		} else if (item.icon != null) {
			holder.icon.setImageDrawable(item.icon);
		}

		if (checkedPositions.contains(position)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		// A new listener is set on each bind, because a recycled check box may now stand for a
		// different position.
		holder.checkBox.setOnClickListener(new CheckClickListener(this,position));
		
		return convertView;
	}

	public final void setCountView(TextView countView, String countLabel) {
		this.countView = countView;
		this.countLabel = countLabel;
	}

	final class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView subtitle;
		public CheckBox checkBox;
	}
}
