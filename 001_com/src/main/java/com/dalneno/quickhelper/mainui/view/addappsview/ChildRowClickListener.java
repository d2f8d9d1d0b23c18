/*
 * Makes a tap anywhere on an app row act like a tap on its checkbox by calling performClick, which
 * runs that checkbox's ChildCheckListener.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;

final class ChildRowClickListener implements View.OnClickListener {
    final BisectAppsAdapter adapter;
    final ViewHolder viewHolder;

    ChildRowClickListener(BisectAppsAdapter adapter, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        viewHolder.findView(R.id.app_choose).performClick();
    }
}
