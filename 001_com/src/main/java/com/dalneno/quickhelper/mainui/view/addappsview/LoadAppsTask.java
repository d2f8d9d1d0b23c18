/*
 * Files every local app returned by AppModelLoader into the view's groups, then posts PostLoadTask
 * to the view's handler for the UI update. Each app's tag briefly holds its group name: the
 * uppercased first pinyin initial of its label. The name falls back to "#" when the converter
 * fails or no group has that name, and becomes the hot-apps name for recommended or already chosen
 * packages. Afterwards empty groups other than other-apps are removed.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.models.AppModelLoader;
import com.dalneno.quickhelper.pinyin.PinyinConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目：QuickHelper 加载本机应用并按首字母分组 标问题 功能：
 */
final class LoadAppsTask implements Runnable {
    final BisectAppsView view;

    LoadAppsTask(BisectAppsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        List<AppModel> appModels = AppModelLoader.getHostAppModels(view.getContext());

        // 生成分组
        for (AppModel app : appModels) {
            try {
                // Initials of "wx" give "W"; an empty initials string makes charAt(0) throw and
                // lands in the catch.
                app.tag = ("" + PinyinConverter.getInitials(app.label).toUpperCase().charAt(0));

            } catch (Exception e) {
                e.printStackTrace();
                app.tag = ("#");
            }

            boolean groupExists = false;

            for (String name : view.groupNames) {
                if (name.equals(app.tag)) {
                    groupExists = true;
                    break;
                }
            }
            // 页签不存在,用#代替显示
            if (!groupExists) {
                app.tag = ("#");
            }
            // 热门应用处理
            for (String packageName : view.hotPackages) {

                if (packageName.equals(app.packageName)) {
                    app.tag = view.getContext().getString(R.string.add_more_apps_hotapp);
                }
            }

            // Already chosen apps are also filed under hot apps, so they appear in the top group.
            for (AppModel chosenApp : view.chosenApps) {
                if (chosenApp.packageName.equals(app.packageName)) {
                    app.tag = view.getContext().getString(R.string.add_more_apps_hotapp);
                    break;
                }
            }

            // Matches only by name; an app goes into every group whose name equals its tag.
            for (BisectAppsView.Group group : view.groups) {
                if (group.name.equals(app.tag)) {
                    group.apps.add(app);
                }
            }

        }

        // Empty groups are collected first and removed afterwards, because removing from
        // view.groups while iterating it would throw ConcurrentModificationException. The
        // other-apps group is kept even when empty, so at least one group always remains.
        List<BisectAppsView.Group> emptyGroups = new ArrayList<BisectAppsView.Group>();
        for (BisectAppsView.Group group : view.groups) {
            if (group.name.equals(view.getContext().getString(R.string.add_more_apps_other_app))) {
                continue;
            }
            if (group.apps.size() <= 0) {
                emptyGroups.add(group);
            }
        }

        for (BisectAppsView.Group group : emptyGroups) {
            view.groups.remove(group);
        }

        // 交给界面线程刷新
        view.handler.post(new PostLoadTask(LoadAppsTask.this));
    }


}
