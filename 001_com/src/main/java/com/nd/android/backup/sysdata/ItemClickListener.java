/*
 * Toggles one position in the adapter's checked set, then updates the activity's select-all state
 * and the count label. For example, the label reads "label(2)" after two items are checked.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

//数据项CheckBox点击事件
//选择数据项
final class ItemClickListener implements View.OnClickListener
{
	final SysDataBackupAdapter adapter;
	private final int position;
	ItemClickListener(SysDataBackupAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{
		if(adapter.checkedPositions.contains(Integer.valueOf(position)))
			adapter.checkedPositions.remove(new Integer(position));
		else
			adapter.checkedPositions.add(Integer.valueOf(position));
		((SysDataBackupActivity)adapter.context).setAllSelected(adapter.checkedPositions.size() == adapter.getCount());
		if(adapter.countView != null)
			adapter.countView.setText((new StringBuilder()).append(adapter.countLabel).append("(").append(adapter.checkedPositions.size()).append(")").toString());
	}

}
