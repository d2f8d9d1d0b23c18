/*
 * Fills the apps and games grids of the view held by a LoadRecommendationsTask, taking one batch
 * from each static queue through pickRecommendItems. A non-empty batch goes to its adapter and
 * shows its grid; an empty one hides the grid. The tips panel shows only when both grids end up
 * hidden, with icon and text chosen by network availability.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;
import com.dalneno.quickhelper.util.DeviceUtils;

import java.util.List;

final class UpdateViewsTask implements Runnable
{
    final LoadRecommendationsTask loadTask;
    
    UpdateViewsTask(final LoadRecommendationsTask loadTask) {
        this.loadTask = loadTask;
    }
    
    @Override
    public final void run() {
        final List<AppItem> apps = NoInstallAppsView.pickRecommendItems(loadTask.view, NoInstallAppsView.hotAppsQueue);
        if (apps.size() > 0) {
            loadTask.view.hotAppsAdapter.setItems(apps);
            loadTask.view.hotAppsLayout.setVisibility(View.VISIBLE);
            loadTask.view.tipsLayout.setVisibility(View.GONE);
        }
        else {
            loadTask.view.hotAppsLayout.setVisibility(View.GONE);
        }
        final List<AppItem> games = NoInstallAppsView.pickRecommendItems(loadTask.view, NoInstallAppsView.hotGamesQueue);
        if (games.size() > 0) {
            loadTask.view.hotGamesAdapter.setItems(games);
            loadTask.view.hotGamesLayout.setVisibility(View.VISIBLE);
            loadTask.view.tipsLayout.setVisibility(View.GONE);
        }
        else {
            loadTask.view.hotGamesLayout.setVisibility(View.GONE);
        }
        // Both lists empty: show the tips, depending on network availability
        if (loadTask.view.hotGamesLayout.getVisibility() == View.GONE && loadTask.view.hotAppsLayout.getVisibility() == View.GONE) {
            loadTask.view.tipsLayout.setVisibility(View.VISIBLE);
            // Without a network the offline icon and tips are shown; with one the lists are simply
            // empty, so the no-data icon and the other tips text are shown.
            if (!DeviceUtils.isNetworkAvailable(loadTask.view.getContext())) {
                loadTask.view.tipsIcon.setImageResource(R.mipmap.not_network_icon);
                loadTask.view.tipsContent.setText(R.string.add_more_no_install_apps_tips);
            }
            else {
                loadTask.view.tipsIcon.setImageResource(R.mipmap.not_date_icon);
                loadTask.view.tipsContent.setText(R.string.add_more_no_install_apps_tips1);
            }
        }
        else {
            loadTask.view.tipsLayout.setVisibility(View.GONE);
        }
    }
}
