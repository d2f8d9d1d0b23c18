package com.dalneno.quickhelper.mainui.view.addappsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.mainui.view.addappsview.appdetails.SoftDetialActivity;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.RecommendLoader;
import com.dalneno.quickhelper.mainui.view.commonview.viewpage.MyPhoneViewPager;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;

/** J6: the recommended apps, the add-apps screen's second page, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NoInstallAppsViewTest {
    static final String LIST_URL = RecommendLoader.listUrl;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field field = DownloadManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        NoInstallAppsView.clearQueues();
        // The phone has the weather app already.
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        shadowOf(app.getPackageManager()).installPackage(weather);
    }

    @After
    public void tearDown() {
        RecommendLoader.listUrl = LIST_URL;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AppItem) grid.getAdapter().getItem(i)).packageName);
        }
        return names;
    }

    NoInstallAppsView open() {
        QuickHelperAddAppsActivity activity = Robolectric.buildActivity(QuickHelperAddAppsActivity.class).setup().get();
        MyPhoneViewPager pager = (MyPhoneViewPager) activity.findViewById(R.id.add_apps_viewpage);
        assertEquals(2, pager.getChildCount());
        return (NoInstallAppsView) pager.getChildAt(1);
    }

    @Test
    public void secondPageListsServerAppsNotOnThePhoneDownloadsInstallsAndOpensDetail() throws Exception {
        final NoInstallAppsView view = open();
        await(() -> view.hotAppsLayout.getVisibility() == View.VISIBLE && view.hotGamesLayout.getVisibility() == View.VISIBLE);
        GridView apps = (GridView) view.findViewById(R.id.hot_apps_gridview);
        GridView games = (GridView) view.findViewById(R.id.hot_games_gridview);
        assertTrue(names(apps).contains("com.example.notes"));
        assertFalse(names(apps).contains("com.example.weather"));
        assertEquals("[com.example.puzzle, com.example.racing]", names(games).toString());

        final int notes = names(apps).indexOf("com.example.notes");
        final View row = apps.getAdapter().getView(notes, null, apps);
        row.findViewById(R.id.app_download_btn).performClick();
        await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(VirtualCore.get().isAppInstalled("com.example.notes"));
        // The grid redraws its rows when a download moves on; the row then offers "open".
        final GridView grid = apps;
        await(() -> app.getString(R.string.soft_download_finished).equals(((TextView) grid.getAdapter()
                .getView(notes, row, grid).findViewById(R.id.app_download_btn)).getText().toString()));
        Intent installed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("no_install_app_install_broadcast", installed.getAction());
        assertEquals("com.example.notes", installed.getStringExtra("packageName"));

        games.performItemClick(null, 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SoftDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.puzzle", detail.getStringExtra("pakcage_name"));
        assertEquals("http://apps.example/soft/download.aspx?mt=4&sp=422&Identifier=com.example.puzzle",
                detail.getStringExtra("download_url"));
    }

    @Test
    public void unreachableServerShowsTheTips() throws Exception {
        RecommendLoader.listUrl = "http://recommend.example:9/Android/GetData.aspx?action=6&sp=%d&dataType=1";
        final NoInstallAppsView view = open();
        await(() -> view.tipsLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.hotAppsLayout.getVisibility());
        assertEquals(app.getString(R.string.add_more_no_install_apps_tips1), view.tipsContent.getText().toString());
    }

    @Test
    public void pickDropsInstalledAppsAndRotatesThreeOrSix() throws Exception {
        final NoInstallAppsView view = open();
        await(() -> view.hotAppsLayout.getVisibility() == View.VISIBLE);
        Queue<AppItem> queue = new LinkedList<AppItem>();
        for (String name : "a b weather c d e f g h".split(" ")) {
            AppItem item = new AppItem();
            item.packageName = name.length() > 1 ? "com.example." + name : name;
            queue.add(item);
        }
        List<String> first = new ArrayList<String>();
        for (AppItem item : NoInstallAppsView.pickRecommendItems(view, queue)) first.add(item.packageName);
        assertEquals("[a, b, c, d, e, f]", first.toString());
        List<String> second = new ArrayList<String>();
        for (AppItem item : NoInstallAppsView.pickRecommendItems(view, queue)) second.add(item.packageName);
        assertEquals("[g, h, a, b, c, d]", second.toString());
        while (queue.size() > 4) queue.poll();
        assertEquals(3, NoInstallAppsView.pickRecommendItems(view, queue).size());
        queue.poll();
        queue.poll();
        assertEquals(2, NoInstallAppsView.pickRecommendItems(view, queue).size());
    }
}
