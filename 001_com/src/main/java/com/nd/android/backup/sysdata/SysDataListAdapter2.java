/*
 * List adapter for saved backup records, each a BackupInfo that shows contacts, SMS and call log
 * text plus size and time. Each row is inflated once and reused through a ViewHolder2 kept in its
 * tag. selectedPositions holds the checked row indexes and is changed by the
 * SelectionClickListener given to each bound row. When StorageUtils reports no SD card, every row
 * is blanked and the activity is told.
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

public final class SysDataListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	
	/**
	 * Raw list of boxed Integer row indexes. contains and remove rely on Integer equality.
	 */
	public List selectedPositions;
	private List items 			= null;
	
	SysBackupMainActivity activity;
	
	public SysDataListAdapter2(List items, SysBackupMainActivity activity) {
		Log.i("SysDataListAdapter", "SysDataListAdapter");
		this.items 		= items;
		this.activity	= activity;
		
		selectedPositions = new ArrayList();
		
		inflater = LayoutInflater.from(activity);
	}

	private BackupInfo getItemAt(int position) {
		// The cast is unchecked, so items must hold only BackupInfo objects.
		return (BackupInfo) items.get(position);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only controls checkbox visibility in getView; listeners are attached whether or not it is
	 * set.
	 */
	public boolean selectionMode = false;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 viewHolder;
		
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myphone_mybackup_backupdata_list_item, parent, false);
			
			viewHolder = new ViewHolder2(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_constants_text);
			viewHolder.summaryView = (TextView) convertView.findViewById(R.id.item_sms_text);
			viewHolder.detailView = (TextView) convertView.findViewById(R.id.item_calllog_text);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.item_text);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.item_text2);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_item);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}
		
		// When storage is unmounted the row is returned with its contents cleared, so a recycled
		// view does not keep its old contents.
		if (!StorageUtils.isSdcardAvailable()) {
			activity.showSdCardMissing();
			viewHolder.nameView.setText("");
			viewHolder.summaryView.setText("");
			viewHolder.detailView.setText("");
			viewHolder.sizeView.setText("");
			viewHolder.dateView.setText("");
			viewHolder.checkBox.setChecked(false);
			viewHolder.checkBox.setVisibility(View.GONE);
			// Removing the listener stops a blanked row from toggling a selection.
			viewHolder.checkBox.setOnClickListener(null);
		} else {
			BackupInfo item = getItemAt(position);
			
			viewHolder.nameView.setText(item.contantsText);
			viewHolder.summaryView.setText(item.smsText);
			viewHolder.detailView.setText(item.callLogText);
			viewHolder.sizeView.setText(activity.getString(R.string.myhone_wp_size) + ":" + item.size);
			viewHolder.dateView.setText(activity.getString(R.string.myhone_backup_time) + ":" + item.time);
			
			if (selectionMode) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				
				if (selectedPositions.contains(position)) {
					viewHolder.checkBox.setChecked(true);
				} else {
					viewHolder.checkBox.setChecked(false);
				}
			} else {
				viewHolder.checkBox.setVisibility(View.GONE);
			}
			
			// Each bind makes a new listener with the current position, so a recycled row never
			// toggles its old index.
			viewHolder.checkBox.setOnClickListener(new SelectionClickListener(this, position));
		}
		
		return convertView;
	}
}
