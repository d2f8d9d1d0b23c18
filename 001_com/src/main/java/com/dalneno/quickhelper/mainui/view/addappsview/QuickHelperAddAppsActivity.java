/*
 * Hosts the add-apps screen as two pages in a tabbed pager: the local app picker, seeded with the
 * caller's chosen apps, and the recommendation page. The picker finishes this activity itself and
 * returns the chosen list as the result. onResume only asks the recommendation page to redraw its
 * grids.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.commonview.viewpage.MyPhoneViewPager;
import com.dalneno.quickhelper.mainui.view.commonview.viewpage.MyPhoneViewPagerTab;

import java.util.ArrayList;

/**
 * 项目：QuickHelper 添加应用到快捷助手桌面的主界面 标问题 功能：
 */
public class QuickHelperAddAppsActivity extends Activity {

    private MyPhoneViewPagerTab tabs;
    private MyPhoneViewPager pager;

    private BisectAppsView bisectView;
    private NoInstallAppsView noInstallView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_helper_add_apps);

        findViewById(R.id.quick_helper_back_btn).setOnClickListener(new CloseClickListener(QuickHelperAddAppsActivity.this));

        // 设置VIEWPAGER相关
        tabs = (MyPhoneViewPagerTab) findViewById(R.id.add_apps_viewpage_tab);
        pager = (MyPhoneViewPager) findViewById(R.id.add_apps_viewpage);
        tabs.setViewpager(pager);
        pager.setTab(tabs);
        String[] tabTitles = {getString(R.string.add_more_apps_bisect_apps), getString(R.string.add_more_apps_noinstall_apps)};
        tabs.setTitles(tabTitles);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the picker starts with an empty selection; otherwise it gets the list
        // stored under the same key that AddButtonClickListener writes back.
        if (bundle != null) {
            // 传入的已选应用列表
            ArrayList chosenAppList = bundle.getParcelableArrayList("choose_apps_result_list");
            bisectView = new BisectAppsView(QuickHelperAddAppsActivity.this, chosenAppList);
        } else {
            bisectView = new BisectAppsView(QuickHelperAddAppsActivity.this, new ArrayList<AppModel>());
        }

        // Built here so that onResume can refresh it.
        noInstallView = new NoInstallAppsView(QuickHelperAddAppsActivity.this);

        //BisectAppsView
        pager.addView(bisectView);
        // Pages are added in the order of tabTitles: picker first, recommendations second.
        pager.addView(noInstallView);

        // The tab strip is hidden when there is at most one page; with both pages added above it
        // stays visible.
        if (pager.getChildCount() <= 1) {
            tabs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recommendation grids are invalidated on every return to the screen, including the
        // return from a details page.
        noInstallView.refreshAdapters();
    }

}
