/*
 * Holds one list row's icon, checkbox, title and subtitle views so the row's views need not be
 * looked up again.
 */
package com.nd.android.backup.sysdata;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	final SysDataListAdapter adapter;

	public ImageView icon;
	public CheckBox checkBox;
	public TextView title;
	public TextView subtitle;
	ViewHolder(SysDataListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
