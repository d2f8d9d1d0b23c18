package com.nd.android.backup.sysdata;

import android.view.View;

//数据项CheckBox点击事件
//选择数据项
final class ItemClickListener implements View.OnClickListener
{
	final SysDataListAdapter adapter;
	private final int position;
	ItemClickListener(SysDataListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{
		if(adapter.selected.contains(Integer.valueOf(position)))
			adapter.selected.remove(new Integer(position));
		else
			adapter.selected.add(Integer.valueOf(position));
		((SysDataBackupActivity)adapter.context).updateSelectAll(adapter.selected.size() == adapter.getCount());
		if(adapter.countView != null)
			adapter.countView.setText((new StringBuilder()).append(adapter.countLabel).append("(").append(adapter.selected.size()).append(")").toString());
	}

}
