/*
 * Builds the second tab, which recommends apps and games installed neither on the device nor in
 * the VirtualCore environment. Two static queues, shared by all instances and emptied by
 * clearQueues, supply the two grid adapters. The constructor wires item taps to the details
 * screen, the refresh areas and the tips button to their listeners, and starts
 * LoadRecommendationsTask through TaskRunner.executeCached. pickRecommendItems draws a page from a
 * queue and rotates it, so the next call shows later items.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;
import com.dalneno.quickhelper.mainui.view.commonview.NoScrollBarGridView;
import com.dalneno.quickhelper.util.PackageUtils;
import com.dalneno.quickhelper.util.TaskRunner;
import com.lody.virtual.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 项目：QuickHelper 检测到真机无安装app应用的界面 标问题 功能：
 */
public class NoInstallAppsView extends LinearLayout {

    private View rootView;

    LinearLayout tipsLayout;
    ImageView tipsIcon;
    TextView tipsContent;
    private TextView tipsButton;

    LinearLayout hotAppsLayout;
    private GridView hotAppsGrid;
    AppListAdapter hotAppsAdapter;
    private RelativeLayout refreshHotAppsLayout;
    /**
     * Static, so its contents outlive this view and carry over to later instances until
     * clearQueues runs.
     */
    static Queue<AppItem> hotAppsQueue = new LinkedList<AppItem>();

    LinearLayout hotGamesLayout;
    private GridView hotGamesGrid;
    AppListAdapter hotGamesAdapter;
    private RelativeLayout refreshHotGamesLayout;
    static Queue<AppItem> hotGamesQueue = new LinkedList<AppItem>();


    /**
     * Returns at most 6 items. With fewer than 3 left it returns all of them without rotating, 3
     * to 5 give 3, and 6 or more give 6. With 8 items A to H, one call yields A to F and leaves G,
     * H, A to F; the next call yields G, H, A, B, C, D. A null queue gives an empty list.
     */
    static List<AppItem> pickRecommendItems(NoInstallAppsView view, Queue<AppItem> queue) {

        final int DEFINE_HOT_APPS_COUNT = 3;

        List<AppItem> items = new ArrayList<AppItem>();

        AppItem item;

        if (queue != null) {

            // Installed items are collected and removed after the loop, because removing while
            // iterating the LinkedList would throw ConcurrentModificationException. The removal is
            // permanent for the shared queue.
            List<AppItem> removeItems = new ArrayList<AppItem>();

            // 去掉真机或虚拟环境中已安装的应用
            for (AppItem top : queue) {
                // Each queued package is checked against both the device and the virtual
                // environment.
                if (PackageUtils.isPackageInstalled(view.getContext(), top.packageName) || VirtualCore.get().isAppInstalled(top.packageName)) {
                    removeItems.add(top);
                }
            }

            queue.removeAll(removeItems);

            // With 2 items left, both are returned and the queue order stays unchanged.
            if (queue.size() < DEFINE_HOT_APPS_COUNT) {
                items.addAll(queue);
            } else {
                int realHotAppsCount = DEFINE_HOT_APPS_COUNT;

                if (queue.size() >= 6) {
                    realHotAppsCount = 6;
                }

                for (int i = 0; i < realHotAppsCount; i++) {
                    // 获取并删除头部，poll() 方法用于获取并移除此队列的头元素
                    item = queue.poll();

                    // 重新放回队尾，使推荐轮换
                    queue.add(item);
                    items.add(item);
                }
            }
        }

        return items;
    }

    public NoInstallAppsView(Context context) {
        super(context);
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.quick_helper_add_apps_no_install_apps_view, null);
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 没有任何应用安装的提示
        tipsLayout = (LinearLayout) findViewById(R.id.add_apps_no_install_apps_tips_layout);
        tipsIcon = (ImageView) findViewById(R.id.add_more_no_install_apps_tips_icon);
        tipsContent = (TextView) findViewById(R.id.add_more_no_install_apps_tips_content);
        tipsButton = (TextView) findViewById(R.id.add_more_no_install_apps_tips_btn);

        // 热门应用推荐
        hotAppsLayout = (LinearLayout) findViewById(R.id.hot_apps_gridview_layout);
        hotAppsGrid = (NoScrollBarGridView) findViewById(R.id.hot_apps_gridview);
        hotAppsAdapter = new AppListAdapter(getContext(), 1);
        hotAppsGrid.setAdapter(hotAppsAdapter);
        refreshHotAppsLayout = (RelativeLayout) findViewById(R.id.refash_recommend_hot_apps_btn_layout);

        // 热门游戏推荐
        hotGamesLayout = (LinearLayout) findViewById(R.id.hot_games_gridview_layout);
        hotGamesGrid = (NoScrollBarGridView) findViewById(R.id.hot_games_gridview);
        hotGamesAdapter = new AppListAdapter(getContext(), 2);
        hotGamesGrid.setAdapter(hotGamesAdapter);
        refreshHotGamesLayout = (RelativeLayout) findViewById(R.id.refash_recommend_hot_games_btn_layout);

        hotAppsGrid.setOnItemClickListener(new HotAppClickListener(NoInstallAppsView.this));
        hotGamesGrid.setOnItemClickListener(new HotGameClickListener(NoInstallAppsView.this));
        refreshHotAppsLayout.setOnClickListener(new RefreshHotAppsClickListener(NoInstallAppsView.this));
        refreshHotGamesLayout.setOnClickListener(new ShowAppsClickListener(NoInstallAppsView.this));
        tipsButton.setOnClickListener(new ReloadClickListener(NoInstallAppsView.this));

        // Started only after every view and adapter field above has been assigned, because the
        // loading task is handed this view.
        loadRecommendations();
    }

    /**
     * Although declared after the constructor, this initialiser runs before the constructor body,
     * so handler already exists when loadRecommendations is called.
     */
    Handler handler = new Handler();

    final void loadRecommendations() {
        TaskRunner.executeCached(new LoadRecommendationsTask(NoInstallAppsView.this));
    }

    /**
     * Makes both grids rebind from their adapters; the activity calls this from onResume.
     */
    public final void refreshAdapters() {
        hotAppsAdapter.notifyDataSetInvalidated();
        hotGamesAdapter.notifyDataSetInvalidated();
    }

    /**
     * Empties the static queues shared by all instances; the grids keep their current items until
     * their adapters are given new ones.
     */
    public static void clearQueues() {
        hotAppsQueue.clear();
        hotGamesQueue.clear();
    }
}
