/*
 * Opens the details screen for an app tapped in the hot-apps grid. It reads the AppItem at that
 * position from the hot-apps adapter and starts SoftDetialActivity with the item's package name
 * and download url. It then logs an analytics event.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.addappsview.appdetails.SoftDetialActivity;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;

/**
 * HotAppClickListener.java
 * <p>
 * <p>
 * 项目：QuickHelper 点击事件处理类 标问题 功能：
 */
final class HotAppClickListener implements AdapterView.OnItemClickListener {
    final NoInstallAppsView view;

    HotAppClickListener(NoInstallAppsView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        final AppItem item = (AppItem) view.hotAppsAdapter.getItem(position);
        Intent intent = new Intent(view.getContext(), SoftDetialActivity.class);
        // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extra keys are the only data the details screen receives about the item.
        intent.putExtra("pakcage_name", item.packageName);
        intent.putExtra("download_url", item.downloadUrl);
        view.getContext().startActivity(intent);

        // 统计：热门应用详情
        Analytics.onEvent(view.getContext(), 28000101, "xq");
    }

}
