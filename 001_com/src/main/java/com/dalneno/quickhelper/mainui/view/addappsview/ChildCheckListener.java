/*
 * Toggles one app's selection when its checkbox is tapped. It sets the checkbox, flips the Boolean
 * in the model's tag, then recounts every ticked app and reports the count to the adapter's
 * listener.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;
import android.widget.CheckBox;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;

/**
 * ChildCheckListener.java
 * <p>
 * <p>
 * 项目：QuickHelper 分组内子项的选择框被点击 标问题 功能：
 */
final class ChildCheckListener implements View.OnClickListener {
    final BisectAppsAdapter adapter;
    final AppModel model;
    final ViewHolder viewHolder;

    ChildCheckListener(BisectAppsAdapter adapter, final AppModel model, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.model = model;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {

        // Sets the checkbox from the tag's value before the flip. This overrides the CheckBox's
        // own toggle on click, so the box always ends up matching the flipped flag, including when
        // the click comes from performClick.
        if ((Boolean) model.tag) {
            ((CheckBox) viewHolder.findView(R.id.app_choose)).setChecked(false);
        } else {
            ((CheckBox) viewHolder.findView(R.id.app_choose)).setChecked(true);
        }
        // Tips->  tag===false == unChecked;true == Checked

        model.tag = !(Boolean) model.tag;
        if (adapter.listener != null) {
            // Counts by rescanning every group through getSelectedApps instead of keeping a
            // running total.
            int size = adapter.getSelectedApps().size();
            adapter.listener.onSelectionChanged(size);
        }
    }
}
