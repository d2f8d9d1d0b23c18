/*
 * Does for the hot-games grid what the hot-apps handler does for apps. The tapped position is
 * resolved against hotGamesAdapter, the item's package name and download url are passed to
 * SoftDetialActivity, and a games-specific analytics event is logged.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.addappsview.appdetails.SoftDetialActivity;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;

final class HotGameClickListener implements AdapterView.OnItemClickListener {
    final NoInstallAppsView view;

    HotGameClickListener(NoInstallAppsView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        // The position indexes the games adapter, so it must not be looked up in the apps adapter.
        final AppItem item = (AppItem) view.hotGamesAdapter.getItem(position);
        Intent intent = new Intent(view.getContext(), SoftDetialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pakcage_name", item.packageName);
        intent.putExtra("download_url", item.downloadUrl);
        view.getContext().startActivity(intent);

        // 统计：热门游戏详情
        Analytics.onEvent(view.getContext(), 28000102, "xq");
    }
}
