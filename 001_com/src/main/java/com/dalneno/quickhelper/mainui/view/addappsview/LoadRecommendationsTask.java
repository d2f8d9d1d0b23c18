/*
 * Loads the hot apps and hot games lists off the view's thread, then posts UpdateViewsTask to the
 * view's handler.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import com.dalneno.quickhelper.mainui.view.addappsview.recommend.RecommendLoader;

final class LoadRecommendationsTask implements Runnable {
    final NoInstallAppsView view;

    LoadRecommendationsTask(NoInstallAppsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // The queues are static, so an empty queue is refilled and one already filled is kept.
        if (NoInstallAppsView.hotAppsQueue.size() == 0) {
            NoInstallAppsView.hotAppsQueue = RecommendLoader.loadHotApps(view.getContext());
        }
        if (NoInstallAppsView.hotGamesQueue.size() == 0) {
            NoInstallAppsView.hotGamesQueue = RecommendLoader.loadHotGames(view.getContext());
        }
        view.handler.post(new UpdateViewsTask(this));
    }
}
