/*
 * On click, takes the next batch from the shared hot-games queue through pickRecommendItems and
 * shows it in the games grid, hiding the tips panel. An empty batch hides the games grid instead,
 * and the analytics event is sent either way.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;

import java.util.List;

final class ShowAppsClickListener implements View.OnClickListener {
    final NoInstallAppsView view;

    ShowAppsClickListener(NoInstallAppsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        List<AppItem> games = NoInstallAppsView.pickRecommendItems(view, NoInstallAppsView.hotGamesQueue);
        if (games.size() > 0) {
            view.hotGamesAdapter.setItems(games);
            view.hotGamesLayout.setVisibility(View.VISIBLE);
            view.tipsLayout.setVisibility(View.GONE);
        } else {
            view.hotGamesLayout.setVisibility(View.GONE);
        }
        Analytics.onEvent(view.getContext(), 28100104, "yx");
    }
}
