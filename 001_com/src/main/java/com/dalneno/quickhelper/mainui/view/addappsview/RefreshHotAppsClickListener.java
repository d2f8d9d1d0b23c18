/*
 * Refreshes the hot-apps grid with the next page drawn from the shared hot-apps queue and logs an
 * analytics event for the refresh.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;

import java.util.List;

/**
 * RefreshHotAppsClickListener.java
 * <p>
 * <p>
 * 项目：QuickHelper 刷新热门 标问题 功能：
 */
final class RefreshHotAppsClickListener implements View.OnClickListener {
    final NoInstallAppsView view;

    RefreshHotAppsClickListener(NoInstallAppsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        List<AppItem> items = NoInstallAppsView.pickRecommendItems(view, NoInstallAppsView.hotAppsQueue);

        // A non-empty page also hides the tips layout; an empty page hides only the hot-apps
        // section and leaves the tips as they were.
        if (items.size() > 0) {
            view.hotAppsAdapter.setItems(items);
            view.hotAppsLayout.setVisibility(View.VISIBLE);
            view.tipsLayout.setVisibility(View.GONE);
        } else {
            // 没有热门应用，则隐藏热门应用的布局
            view.hotAppsLayout.setVisibility(View.GONE);
        }

        // 统计：刷新热门应用
        Analytics.onEvent(view.getContext(), 28100104, "yy");

    }

}
