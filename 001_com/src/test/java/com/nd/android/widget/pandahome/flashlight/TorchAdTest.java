/*
 * Checks the torch screen's ads, its ad rotation, its statistics and the browser screen an ad
 * opens, against an HTTP server that writes what it receives to log files on disk. setUp drops the
 * statistics database singleton, declares a flash LED, resets the manager's cached support and
 * keeps the default network, so that online(boolean) can remove it and put back the same object.
 * Most tests open the screen offline, then fill activity.items and run LoadAdsRunnable themselves,
 * which keeps the pick deterministic; the first test opens the screen online so the server's own
 * ad arrives. Work on the single-thread statistics pool is awaited with drainStats, and the server
 * logs are polled past a line count taken before each action.
 */
package com.nd.android.widget.pandahome.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.dalneno.quickhelper.mainui.view.launchertoolbox.LauncherToolBoxFolderActivity;

import com.nd.android.widget.pandahome.flashlight.prefs.ShopDataPrefs;
import com.nd.android.widget.pandahome.flashlight.sdk.AdvertSDKBrowserActivity;
import com.solvelia.ad.AdvertSDKManager.AdvertInfo;
import com.solvelia.ad.helper.HttpCommon;
import com.vellano.tm.analytics.data.DataBase;
import com.vellano.tm.analytics.helper.ThreadUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The torch screen's ads and statistics, against the stand-in server (bash stubs/server/run.sh
 * start). The server's ads.json holds one image ad (position 37); the other tests hand the screen
 * their ads; offline the screen asks for none.
 */
@RunWith(RobolectricTestRunner.class)
public class TorchAdTest {
    /**
     * Base URL for the links and pages of the ads the tests build themselves.
     */
    private static final String SERVER = "http://stats.example";
    private Application app;
    /**
     * The default active network from setUp; online(true) restores this very object.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new database for this test's
        // application instead of reusing one made for an earlier test.
        ReflectionHelpers.setStaticField(DataBase.class, "mDataBase", null);
        network = connectivity().getActiveNetworkInfo();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ReflectionHelpers.setStaticField(FlashLightManager.class, "cachedSupport", -1);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void online(boolean on) {
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    /** The torch screen, opened offline so that its own ad query does not race the test's. */
    private ActivityController<FlashLightToggleActivity> openTorch() {
        // The network comes back only after resume returns, so the screen sees none while it
        // starts, while uploads and clicks later in the test run online.
        online(false);
        ActivityController<FlashLightToggleActivity> c = Robolectric.buildActivity(FlashLightToggleActivity.class,
                new Intent(app, FlashLightToggleActivity.class)).create().start().resume();
        online(true);
        return c;
    }

    /**
     * showId is the id plus "_0", the form the rotation stores (ad(2, ...) gives "2_0"); the
     * splashTime of 3000 ms matches the image ad the server sends.
     */
    private static AdvertInfo ad(int id, String action) {
        AdvertInfo ad = new AdvertInfo();
        ad.id = id;
        ad.showId = id + "_0";
        ad.pos = 37;
        ad.sourceId = 5;
        ad.splashTime = 3000;
        ad.actionIntent = action;
        return ad;
    }

    /**
     * The pool runs its tasks one by one, in order, so this latch task only runs after every task
     * queued before it; the wait is capped at 20 s.
     */
    private static void drainStats() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtil.executeOnSingleThreadPool(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private int eventRows() {
        // Counts the event rows for the torch page's id; the cursor is closed before returning.
        Cursor c = DataBase.getInstance(app).query("select * from events where pageId = 96020001");
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Lines of var/<name> (-Dstub.server.var, else ../stubs/server/var) that the server has logged. */
    private static List<String> logged(String name) throws Exception {
        // A log file the server has not yet created reads as an empty list, so a count taken
        // before the first write is 0.
        File log = new File(System.getProperty("stub.server.var", "../stubs/server/var"), name);
        return log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
    }

    /** Waits for the server to log a line holding part in var/<name> after its first from lines. */
    private static void awaitRecorded(String name, int from, String part) throws Exception {
        // Up to 300 polls 100 ms apart, about 30 s; skip(from) ignores lines logged before the
        // action, so a matching line from an earlier run cannot pass the check.
        for (int i = 0; i < 300; i++) {
            if (logged(name).stream().skip(from).anyMatch(l -> l.contains(part))) return;
            Thread.sleep(100);
        }
        throw new AssertionError("the server did not record " + part);
    }

    @Test
    public void imageAdShowsOpensItsLinkAndPageStatsAreUploaded() throws Exception {
        // Line counts taken before anything happens; the waits below only look at lines added
        // after them.
        int stats = logged("stats.log").size(), adStats = logged("adstats.log").size();
        GridView tools = Robolectric.buildActivity(LauncherToolBoxFolderActivity.class).setup().get()
                .findViewById(com.dalneno.quickhelper.R.id.folder_gridview);
        tools.performItemClick(tools.getChildAt(0), 0, 0); // the torch, opened online
        ActivityController<FlashLightToggleActivity> torch = Robolectric.buildActivity(FlashLightToggleActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        FlashLightToggleActivity activity = torch.get();
        View image = activity.loadingImages;
        // Each pass sleeps and then idles the main looper, so a background image load that posts
        // its result back to the main thread gets applied; it gives up after about 30 s.
        for (int i = 0; i < 300 && !(image.getBackground() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getBackground() instanceof BitmapDrawable);
        AdvertInfo ad = activity.items.get(0); // as the server's ads.json gives it
        assertEquals("http://home.adserver.example/ad/torch37.png", ad.picUrl);
        // The image's animation runs for the ad's splashTime, 3000 ms as the server sends it.
        assertEquals(3000, shadowOf(image).getAnimations().get(0).getDuration());
        // The page's show record must reach stats.log; only then is the SDK's own show record
        // awaited in adstats.log.
        awaitRecorded("stats.log", stats, "{\"ResId\":" + ad.id + ",\"ResType\":2,\"Position\":0,\"StatType\":2}"); // the show
        awaitRecorded("adstats.log", adStats, "\"SourceID\":5,\"StatType\":1"); // the SDK's show, after the page's
        drainStats();
        // Read only after drainStats, so both rows have been written by the pool before they are
        // counted.
        assertEquals(2, eventRows()); // page start and the ad's show

        // The click starts the browser with the ad's link in the "url" extra; the browser's web
        // view then loads the ad's actionIntent.
        image.performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvertSDKBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(browser, 0));
        assertEquals("http://home.adserver.example/news/1.html", browser.getStringExtra("url"));
        // The click record is searched from the same starting count as the show, since both lines
        // differ only in StatType.
        awaitRecorded("stats.log", stats, "{\"ResId\":" + ad.id + ",\"ResType\":2,\"Position\":0,\"StatType\":1}"); // the click
        AdvertSDKBrowserActivity page = Robolectric.buildActivity(AdvertSDKBrowserActivity.class, browser).setup().get();
        assertEquals(ad.actionIntent, shadowOf((WebView) page.findViewById(R.id.ad_webview)).getLastLoadedUrl());

        // Destroy writes the page end; once the pool has drained, no rows are left, because the
        // whole session was uploaded and then cleared.
        torch.pause().stop().destroy();
        drainStats();
        assertEquals(0, eventRows()); // page end written, uploaded, cleared
        assertFalse(TextUtils.isEmpty(HttpCommon.getTerminalID(app)));
    }

    @Test
    public void aScreenReopenedBeforeItsPageEndIsWrittenStillClosesTheFirstSession() throws Exception {
        ActivityController<FlashLightToggleActivity> first = openTorch();
        // Offline again, since openTorch put the network back and an upload would clear the rows
        // read at the end.
        online(false);
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the single-thread pool, so the first screen's page-end write is queued behind
        // this task while the second screen opens.
        ThreadUtil.executeOnSingleThreadPool(() -> { try { busy.await(); } catch (InterruptedException e) { } });
        first.pause().stop().destroy();
        Thread.sleep(5); // the next session has another start time, its id
        openTorch();
        // openTorch put the network back; it is removed again so the released writes stay in the
        // table instead of being uploaded.
        online(false);
        // Releasing the blocker lets the queued page end run after the second session began; the
        // earliest row by _id must still get a non-zero endShowTime.
        busy.countDown();
        drainStats();
        Cursor c = DataBase.getInstance(app).query("select endShowTime from events where pageId = 96020001 order by _id");
        assertTrue(c.moveToFirst() && c.getLong(0) > 0);
        c.close();
    }

    @Test
    public void webAdLoadsWithItsSkipViewAndALinkOpensTheBrowser() {
        FlashLightToggleActivity activity = openTorch().get();
        // The ad has an h5Url and no actionIntent, so the web view path is used rather than the
        // image.
        AdvertInfo ad = ad(8, null);
        ad.h5Url = SERVER + "/pages/unloadv8";
        activity.items.add(ad);
        // Run directly on the test thread; idling the main looper then applies whatever it posted
        // to the views.
        new LoadAdsRunnable(activity).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.skipView.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingWebView.getVisibility());
        assertEquals(ad.h5Url, shadowOf(activity.loadingWebView).getLastLoadedUrl());
        // Skipping hides the web view but leaves the screen open.
        activity.skipView.performClick();
        assertEquals(View.GONE, activity.loadingWebView.getVisibility());
        assertFalse(activity.isFinishing());
        String link = SERVER + "/detail/com.example.weather.json";
        // A link clicked inside the web view starts an activity carrying it in the "url" extra and
        // finishes the torch screen.
        shadowOf(activity.loadingWebView).getWebViewClient().shouldOverrideUrlLoading(activity.loadingWebView, link);
        assertEquals(link, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheScreenQueriesNoAdAndShowsNone() throws Exception {
        FlashLightToggleActivity activity = openTorch().get(); // the server offers an ad; offline nothing asks
        // Half a second plus a looper idle gives a stray ad query time to show up; the list stays
        // empty and no splash animation is set.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.items.isEmpty());
        assertTrue(shadowOf(activity.loadingImages).getAnimations().isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** Runs one ad pick with the given ads; returns the shown ids as the rotation stored them. */
    private String pick(FlashLightToggleActivity activity, AdvertInfo... ads) {
        // Cleared first, so each pick sees exactly the ads given in that call.
        activity.items.clear();
        for (AdvertInfo a : ads) activity.items.add(a);
        new LoadAdsRunnable(activity).run();
        return ShopDataPrefs.getLastLoadingIndex(activity);
    }

    @Test
    public void rotationShowsEachAdOnceADayThenStartsOver() {
        FlashLightToggleActivity activity = openTorch().get();
        AdvertInfo a = ad(1, "zm91txwd20141231://a"), b = ad(2, "zm91txwd20141231://b"), c = ad(3, "zm91txwd20141231://c");
        // Each pick appends the next ad not yet shown today; once all three are stored, the next
        // pick starts again with "1_0" alone.
        assertEquals("1_0", pick(activity, a, b, c));
        assertEquals("1_0,2_0", pick(activity, a, b, c));
        assertEquals("1_0,2_0,3_0", pick(activity, a, b, c));
        assertEquals("1_0", pick(activity, a, b, c));
        // A new day starts again at the first ad.
        ShopDataPrefs.setLastLoadingIndex(activity, "1_0,2_0");
        // A stored day time of 1 ms after the epoch is long before today, so the list stored with
        // it no longer counts and the pick starts at the first ad.
        ShopDataPrefs.setLastLoadingShowDaytime(activity, 1L);
        assertEquals("1_0", pick(activity, a, b, c));
    }

    @Test
    public void rotationSkipsAdsThatLinkOut() {
        FlashLightToggleActivity activity = openTorch().get();
        // Only the middle ad has an http action; the others use the app's own scheme.
        AdvertInfo a = ad(1, "zm91txwd20141231://a"), web = ad(2, SERVER + "/x"), c = ad(3, "zm91txwd20141231://c");
        assertEquals("1_0", pick(activity, a, web, c));
        // The http ad is passed over, so the second pick adds "3_0"; after that no candidate is
        // left but the http one, and the list restarts at "1_0".
        assertEquals("1_0,3_0", pick(activity, a, web, c));
        // Only linking-out ads are left: the first ad again.
        assertEquals("1_0", pick(activity, a, web, c));
    }

    @Test
    public void browserDownloadAsksFirstWhenNotOnWifi() {
        String apk = SERVER + "/soft/download.aspx?Identifier=com.example.notes";
        // Set on the static before the browser is built, so the page finds it while it sets up.
        AdvertSDKBrowserActivity.pendingAd = ad(9, apk);
        AdvertSDKBrowserActivity page = Robolectric.buildActivity(AdvertSDKBrowserActivity.class,
                new Intent().putExtra("url", SERVER + "/detail/com.example.notes.json")).setup().get();
        WebView web = page.findViewById(R.id.ad_webview);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

        // Wi-Fi was switched off after setup, so the download only shows a confirmation dialog and
        // starts nothing yet.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(com.nd.sysdata.backup.R.id.common_dialog_right_button).performClick(); // OK sits on the right from API 14
        // After OK the view intent may be posted, so the looper is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
        assertTrue(page.isFinishing());
    }
}
