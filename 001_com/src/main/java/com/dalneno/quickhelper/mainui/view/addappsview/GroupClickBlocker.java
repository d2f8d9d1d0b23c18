/*
 * Consumes every group header click by returning true, so the list never toggles a group and
 * groups stay as PostLoadTask expanded them.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * GroupClickBlocker.java
 * <p>
 * <p>
 * 项目：QuickHelper 阻止分组点击事件 标问题 功能：
 */
final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final BisectAppsView view;

    GroupClickBlocker(BisectAppsView view) {
        this.view = view;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 返回true，使分组点击(展开/收起)失效
        return true;
    }
}
