/*
 * Builds the first tab of the add-apps screen: an expandable list of local apps sorted into fixed
 * groups. The groups are hot apps and other apps, then "#" and A to Z. The constructor inflates
 * the layout, wires the adapter, the add button and the group-click blocker, shows a loading
 * dialog and hands LoadAppsTask to TaskRunner.executeCached. That task fills groups and posts
 * PostLoadTask through handler, which updates the list and dismisses the dialog.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.recommend.RecommendAppConfig;
import com.dalneno.quickhelper.mainui.view.commonview.LoadingDialog;
import com.dalneno.quickhelper.util.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 项目：QuickHelper 添加挑选应用到桌面 标问题 功能：
 */
public class BisectAppsView extends LinearLayout {

    private RelativeLayout rootLayout;
    LinearLayout tipsLayout;
    ExpandableListView listView;
    Context context;
    BisectAppsAdapter adapter;
    TextView addButton;
    LoadingDialog loadingDialog;
    /**
     * Created while the view is constructed, so it posts to the constructing thread's Looper;
     * LoadAppsTask delivers its result through it.
     */
    Handler handler = new Handler();

    List<String> hotPackages = new ArrayList<>();
    List<Group> groups = new LinkedList<>();
    /**
     * LoadAppsTask checks each app's initial against these names before filing it, and uses "#"
     * when none matches.
     */
    String[] groupNames;
    /**
     * The same list object goes to the adapter and is read by LoadAppsTask.
     */
    List<AppModel> chosenApps = new ArrayList<>();

    public BisectAppsView(final Context context, List<AppModel> chosenApps) {
        super(context);

        this.chosenApps = chosenApps;
        this.context = context;

        // Must run before the loader starts, because LoadAppsTask reads groups, groupNames and
        // hotPackages.
        initGroups();

        rootLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.quick_helper_add_apps_bisect_apps_view, null);

        addView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipsLayout = (LinearLayout) findViewById(R.id.add_apps_bisect_apps_tips_layout);

        listView = (ExpandableListView) findViewById(R.id.add_apps_bisect_apps_listview);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new GroupClickBlocker(BisectAppsView.this));
        adapter = new BisectAppsAdapter(getContext(), new AddButtonUpdater(BisectAppsView.this));
        // Given to the adapter before any groups arrive, so updateGroups can mark previously
        // chosen apps as ticked.
        adapter.setChosenApps(chosenApps);
        listView.setAdapter(adapter);

        addButton = (TextView) findViewById(R.id.add_apps_bisect_apps_add_btn_text);
        addButton.setOnClickListener(new AddButtonClickListener(BisectAppsView.this));

        // 加载中的dialog，加载完成后关闭
        loadingDialog = LoadingDialog.show(getContext(), "", getContext().getString(R.string.add_more_apps_add_loading));

        TaskRunner.executeCached(new LoadAppsTask(BisectAppsView.this));
    }

    /**
     * Creates one empty Group per name, 29 in all, in the order of groupNames, which is also the
     * display order.
     */
    private void initGroups() {
        // 分组
        groupNames = new String[]{getContext().getString(R.string.add_more_apps_hotapp), getContext().getString(R.string.add_more_apps_other_app), "#", "A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                "S", "T", "U", "V", "W", "X", "Y", "Z"};

        hotPackages = RecommendAppConfig.getRecommendedPackages();

        for (int i = 0; i < groupNames.length; i++) {
            Group group = new Group();
            group.name = groupNames[i];

            group.apps = new ArrayList<AppModel>();
            groups.add(group);
        }
    }

    /**
     * A non-static inner class, so each Group keeps a reference to its enclosing BisectAppsView.
     */
    public final class Group {
        public String name;
        public List<AppModel> apps;
    }


}
