/*
 * Per-row holder of the widgets a SysDataListAdapter2 row shows, plus its owning adapter. None of
 * the view fields are set here.
 */
package com.nd.android.backup.sysdata;

import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder2 {
    public TextView dateView;
    public TextView detailView;
    public CheckBox checkBox;
    public TextView nameView;
    public TextView sizeView;
    public TextView summaryView;
    final SysDataListAdapter2 adapter;

    ViewHolder2(SysDataListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
