/*
 * Keeps the add button label in step with the selection count the adapter reports. A positive
 * count is appended in parentheses, so 3 selected apps give the base label followed by "(3)"; zero
 * shows the base label alone.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import com.dalneno.quickhelper.R;

/**
 * 项目：QuickHelper 根据已选数量更新添加按钮文字 标问题 功能：
 */
final class AddButtonUpdater implements BisectAppsAdapter.SelectionListener {
    final BisectAppsView view;

    AddButtonUpdater(BisectAppsView view) {
        this.view = view;
    }

    @Override
    public final void onSelectionChanged(int count) {
        if (count > 0) {
            view.addButton.setText(view.getContext().getString(R.string.add_more_apps_add) + "(" + count + ")");
        } else {
            view.addButton.setText(view.getContext().getString(R.string.add_more_apps_add));
        }

    }
}
