/*
 * Adapter for the main screen's list of local backups: one BackupInfo per row, showing contact,
 * SMS and call log text, size and time. Check boxes appear only when showCheckBox is true, and
 * their state comes from checkedPositions, which ItemCheckClickListener and the select-all
 * listeners change. Without an SD card, every row is blanked and the activity is told.
 */
package com.nd.android.backup.sysdata;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.backup.sysdata.model.BackupInfo;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.sysdata.backup.R;

import java.util.ArrayList;
import java.util.List;

public final class SysDataListAdapter extends BaseAdapter {
	/**
	 * Changed by ItemCheckClickListener, ToggleSelectClickListener and
	 * ClearSelectionClickListener; the last two call notifyDataSetChanged afterwards so the boxes
	 * redraw.
	 */
	public List<Integer> checkedPositions;// 已选的项
	private List<BackupInfo> items = null;
	private LayoutInflater inflater;
	SysBackupMainActivity activity;
	/**
	 * Edit-mode flag; ClearSelectionClickListener sets it back to false before redrawing.
	 */
	public boolean showCheckBox = false;

	@Override
	public final Object getItem(int position) {
		return this.getItemAt(position);
	}

	public SysDataListAdapter(List<BackupInfo> items,
			SysBackupMainActivity activity) {
		Log.i("SysDataListAdapter", "SysDataListAdapter");
		this.items = items;
		this.activity = activity;
		this.checkedPositions = new ArrayList<Integer>();
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	private BackupInfo getItemAt(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.myphone_mybackup_backupdata_list_item, parent,
					false);

			holder = new ListViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_constants_text);
			holder.smsView = (TextView) convertView
					.findViewById(R.id.item_sms_text);
			holder.callLogView = (TextView) convertView
					.findViewById(R.id.item_calllog_text);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_text);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_text2);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.ck_item);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}

		// Without an SD card, the activity is notified on every bind and the row is cleared, so a
		// recycled row does not keep its old text.
		if (!StorageUtils.isSdcardAvailable()) {
			activity.showSdCardMissing();
			holder.nameView.setText("");
			holder.smsView.setText("");
			holder.callLogView.setText("");
			holder.contentView.setText("");
			holder.timeView.setText("");
			// This branch hides the box and attaches no listener; the other branch sets visibility
			// on every bind, so a recycled row is shown correctly again.
			holder.checkBox.setVisibility(View.GONE);
		} else {
			BackupInfo item = getItemAt(position);
			holder.nameView.setText(item.contantsText);
			holder.smsView.setText(item.smsText);
			holder.callLogView.setText(item.callLogText);
			holder.contentView.setText(activity.getString(R.string.myhone_wp_size)+":"+item.size);
			holder.timeView.setText(activity.getString(R.string.myhone_backup_time)+":"+item.time);
			// Example: with showCheckBox true and checkedPositions [0, 2], rows 0 and 2 show
			// checked boxes and the others unchecked. setChecked is called both ways because views
			// are recycled.
			if (this.showCheckBox) {
				holder.checkBox.setVisibility(View.VISIBLE);
				if (checkedPositions.contains(position)) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			// Attached even when the box is hidden, so the box always carries the listener for its
			// current position.
			holder.checkBox.setOnClickListener(new ItemCheckClickListener(this,
					position));
		}

		return convertView;
	}

	final class ListViewHolder {
		public TextView nameView;// 名字
		public TextView smsView;// 短信
		public TextView callLogView;// 通话记录
		public TextView contentView;// 容量
		public TextView timeView;// 时间
		public CheckBox checkBox;
	}
}
