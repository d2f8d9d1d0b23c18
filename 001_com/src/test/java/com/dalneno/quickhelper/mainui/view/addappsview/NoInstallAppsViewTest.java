/*
 * Robolectric tests for NoInstallAppsView, the second page of QuickHelperAddAppsActivity. It loads
 * recommended apps and games from RecommendLoader.listUrl into two grids. Its download button
 * downloads an app, installs it into the virtual space and announces the install with a
 * no_install_app_install_broadcast that the main grid listens for. Static queues feed the
 * "refresh" button, which leaves out packages installed on the phone and rotates what it shows.
 * setUp clears those queues and marks "com.example.weather" as installed on the phone; tearDown
 * restores the list URL.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.RecommendLoader;
import com.dalneno.quickhelper.mainui.view.commonview.viewpage.MyPhoneViewPager;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;

/** The recommended apps, the add-apps screen's second page, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NoInstallAppsViewTest {
    /**
     * Keeps the default list URL so tearDown can restore it after a test changes the static field.
     */
    static final String LIST_URL = RecommendLoader.listUrl;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.resetSingletons();
        // The recommendation queues are static, so they are emptied between tests.
        NoInstallAppsView.clearQueues();
        // The phone has the weather app already.
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        // Makes "com.example.weather" count as installed on the phone. The server lists leave it
        // out, and the refresh test expects it dropped.
        shadowOf(app.getPackageManager()).installPackage(weather);
    }

    @After
    public void tearDown() {
        // The field is static, so an unreachable URL set by one test would otherwise carry over
        // into later tests.
        RecommendLoader.listUrl = LIST_URL;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Reads package names from the adapter's items, not from child views, so this works without a
     * layout pass.
     */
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
        // The pager holds exactly two pages. The second, at index 1, is the recommended-apps view.
        assertEquals(2, pager.getChildCount());
        return (NoInstallAppsView) pager.getChildAt(1);
    }

    @Test
    public void fromPlusTheSecondPageListsServerAppsDownloadsInstallsIntoTheGridAndOpens() throws Exception {
        ActivityController<QuickHelperMainActivity> main = Robolectric.buildActivity(QuickHelperMainActivity.class).setup();
        main.get().findViewById(R.id.quick_helper_main_add_apps_btn).performClick();
        Intent plus = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertNotNull(app.getPackageManager().resolveActivity(plus, 0));
        // Pauses and stops the main screen as if the add-apps screen covered it, so it can be
        // restarted later in the test.
        main.pause().stop();
        ActivityController<QuickHelperAddAppsActivity> adder = Robolectric.buildActivity(QuickHelperAddAppsActivity.class, plus).setup();
        final NoInstallAppsView view = (NoInstallAppsView) ((ViewGroup) adder.get().findViewById(R.id.add_apps_viewpage)).getChildAt(1);
        // Both sections become visible only after the list has loaded.
        await(() -> view.hotAppsLayout.getVisibility() == View.VISIBLE && view.hotGamesLayout.getVisibility() == View.VISIBLE);
        final GridView apps = (GridView) view.findViewById(R.id.hot_apps_gridview);
        GridView games = (GridView) view.findViewById(R.id.hot_games_gridview);
        // The order in the grid follows the server's list.
        assertEquals("[com.example.notes, com.example.camera, com.example.calculator]", names(apps).toString());
        assertEquals("[com.example.puzzle, com.example.racing]", names(games).toString());

        final int camera = names(apps).indexOf("com.example.camera");
        // The row is kept and passed back as convertView below, so the same button view is checked
        // and clicked again after it updates.
        final View row = apps.getAdapter().getView(camera, null, apps);
        row.findViewById(R.id.app_download_btn).performClick();
        // The install broadcast is the last one sent once the downloaded APK is installed.
        await(() -> { List<Intent> sent = shadowOf(app).getBroadcastIntents();
            return !sent.isEmpty() && "no_install_app_install_broadcast".equals(sent.get(sent.size() - 1).getAction()); });
        // The grid redraws its rows when a download moves on; once installed the row offers "open".
        await(() -> app.getString(R.string.soft_download_finished).equals(((TextView) apps.getAdapter()
                .getView(camera, row, apps).findViewById(R.id.app_download_btn)).getText().toString()));
        // By the time the button shows the finished text, the app is in the virtual space.
        assertTrue(VirtualCore.get().isAppInstalled("com.example.camera"));
        Intent installed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("no_install_app_install_broadcast", installed.getAction());
        assertEquals("com.example.camera", installed.getStringExtra("packageName"));
        shadowOf(app).clearNextStartedActivities();
        // The same button now opens the app. The activity it starts is in the camera package
        // itself, not the shortcut activity.
        row.findViewById(R.id.app_download_btn).performClick();
        assertEquals("com.example.camera", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());


        adder.get().findViewById(R.id.quick_helper_back_btn).performClick();
        adder.pause().stop().destroy();
        // Returning to the main screen reloads its grid, which now has the new app at position 1.
        main.restart().resume();
        final GridView grid = main.get().findViewById(R.id.quick_helper_main_app_gridview);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("com.example.camera", ((AppModel) grid.getAdapter().getItem(1)).packageName);
    }

    @Test
    public void anAppInstalledWhileTheGridShowsOpensFromIt() throws Exception {
        QuickHelperMainActivity main = Robolectric.buildActivity(QuickHelperMainActivity.class).setup().get();
        final GridView grid = main.findViewById(R.id.quick_helper_main_app_gridview);
        await(() -> grid.getAdapter().getCount() == 1);
        // Installs straight into the virtual space, so only the broadcast below tells the grid
        // about it.
        VirtualCore.get().installApp("../stubs/server/data/apk/com.example.camera.apk", 8);
        app.sendBroadcast(new Intent("no_install_app_install_broadcast").putExtra("packageName", "com.example.camera"));
        // The grid reacts to the broadcast while it is showing and adds the app as a second item.
        await(() -> grid.getAdapter().getCount() == 2);
        shadowOf(app).clearNextStartedActivities();
        grid.performItemClick(null, 1, 1);
        // A grid tap goes through the shortcut activity, as in OpenAppTest.
        assertEquals(QuickHelperLauncherShortcutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheTips() throws Exception {
        // Points the list at a host and port the test cannot reach, so loading fails.
        RecommendLoader.listUrl = "http://recommend.example:9/Android/GetData.aspx?action=6&sp=%d&dataType=1";
        final NoInstallAppsView view = open();
        await(() -> view.tipsLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.hotAppsLayout.getVisibility());
        // The tips view shows the first tips text and the apps section stays hidden.
        assertEquals(app.getString(R.string.add_more_no_install_apps_tips1), view.tipsContent.getText().toString());
    }

    @Test
    public void refreshDropsInstalledAppsAndRotatesThreeOrSix() throws Exception {
        final NoInstallAppsView view = open();
        await(() -> view.hotAppsLayout.getVisibility() == View.VISIBLE);
        Queue<AppItem> queue = new LinkedList<AppItem>();
        // Nine items. Single letters stay as they are, and longer names get the "com.example."
        // prefix. Only "weather" becomes a package installed on the phone.
        for (String name : "a b weather c d e f g h".split(" ")) {
            AppItem item = new AppItem();
            item.packageName = name.length() > 1 ? "com.example." + name : name;
            queue.add(item);
        }
        // Replaces the static queue, so refresh draws from these items.
        NoInstallAppsView.hotAppsQueue = queue;
        View refresh = view.findViewById(R.id.refash_recommend_hot_apps_btn_layout);
        GridView apps = (GridView) view.findViewById(R.id.hot_apps_gridview);
        // The first refresh takes a, b, skips "com.example.weather" and fills six slots with c to
        // f.
        refresh.performClick();
        assertEquals("[a, b, c, d, e, f]", names(apps).toString());
        // The second refresh starts with g, h and continues with a, b, c, d, so items already
        // shown come around again.
        refresh.performClick();
        assertEquals("[g, h, a, b, c, d]", names(apps).toString());
        while (queue.size() > 4) queue.poll();
        // With four items queued the pick is expected to return three.
        assertEquals(3, NoInstallAppsView.pickRecommendItems(view, queue).size());
        queue.poll();
        queue.poll();
        // After two more polls, two items remain and two are returned.
        assertEquals(2, NoInstallAppsView.pickRecommendItems(view, queue).size());
    }
}
