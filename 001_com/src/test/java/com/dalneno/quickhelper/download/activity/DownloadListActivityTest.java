/*
 * Robolectric tests for the download list screen. Each download is enqueued through the shared
 * DownloadManager with a DownloadNotification listener, and optionally a second listener. The
 * helper await polls a condition while idling the main looper, so callbacks that background
 * downloads post there get to run. The first test follows a finished download from its
 * notification into DownloadListActivity, installs it into the VirtualCore space with one tap and
 * opens it with the next. The second test resumes a paused task by tapping it, then deletes a
 * failed task and a finished one, together with the finished task's file, through multi-select.
 */
package com.dalneno.quickhelper.download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadCallback;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadNotification;
import com.dalneno.quickhelper.download.DownloadState;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** The download notification opens the download list, as on a phone, with the stand-in server serving the APKs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {
    /**
     * Prefix for download URLs. The package name is appended to it, and the full string is also
     * the key that manager.getTask looks tasks up by.
     */
    static final String URL = "http://apps.example/soft/download.aspx?Identifier=";

    Application app;
    DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The reset runs before getInstance, so the manager is fetched only after the singletons
        // have been reset.
        Phone.resetSingletons();
        manager = DownloadManager.getInstance(app);
    }

    /**
     * Polls at most 1200 times with a 25 ms sleep, about 30 seconds in all. Each round idles the
     * main looper so posted callbacks and UI updates run. The final assertTrue turns a timeout
     * into a test failure.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** Starts a download the way the recommended-apps page does: notification first, then the engine. */
    DownloadTask download(String pkg, DownloadCallback extra) {
        // substring(12) drops the first twelve characters, "com.example.", so "com.example.notes"
        // gives "notes". The install toast in the first test is expected to start with that text.
        DownloadTask task = new DownloadTask(URL + pkg, null, pkg + ".apk", pkg.substring(12), null);
        // The notification listener is added first, and the extra listener after it, so both are
        // registered before enqueue runs.
        manager.addListener(task, new DownloadNotification(app, task));
        if (extra != null) {
            manager.addListener(task, extra);
        }
        manager.enqueue(task);
        return task;
    }

    /** Pauses its task as soon as the download starts. */
    class PauseOnStart implements DownloadCallback {
        /**
         * The task is looked up by the weather URL, so this callback only acts when it is attached
         * to the "com.example.weather" download.
         */
        public void onStarted() { manager.pause(manager.getTask(URL + "com.example.weather")); }
        public void onProgress(long done, long size, int speed) { }
        public void onComplete(String path) { }
        public void onFailed() { }
        /**
         * Unregisters itself once the pause arrives, so a later onStarted after the row is tapped
         * to resume does not pause the task again.
         */
        public void onPaused() { manager.removeListener(manager.getTask(URL + "com.example.weather"), this); }
        public void onCancelled() { }
    }

    /**
     * Finds the pager page by adapter identity, so the test does not depend on the order of the
     * pager's children. It throws AssertionError when no page matches.
     */
    static ListView list(DownloadListActivity activity, Object adapter) {
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            ListView list = (ListView) activity.viewPager.getChildAt(i);
            if (list.getAdapter() == adapter) {
                return list;
            }
        }
        throw new AssertionError("no page");
    }

    @Test
    public void finishedDownloadOpensFromTheNotificationAndInstallsIntoTheVirtualSpace() throws Exception {
        final DownloadTask task = download("com.example.notes", null);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the hashCode of the task id. Waiting for the done icon tells the
        // finished notification apart from the in-progress one.
        await(() -> shadowOf(nm).getNotification(task.getId().hashCode()) != null
                && shadowOf(nm).getNotification(task.getId().hashCode()).icon == android.R.drawable.stat_sys_download_done);

        Notification notification = shadowOf(nm).getNotification(task.getId().hashCode());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The default is false, so this passes only if the notification set isDownloaded to true.
        assertTrue(tap.getBooleanExtra("isDownloaded", false));
        // A non-null resolve shows that the manifest declares the target of the tap intent.
        assertNotNull(app.getPackageManager().resolveActivity(tap, 0));

        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class, tap).setup().get();
        // Index 1 is the downloaded page, selected because isDownloaded is set.
        assertEquals(1, activity.viewPager.getCurrentItem());
        ListView downloaded = list(activity, activity.downloadedAdapter);
        assertEquals(1, downloaded.getCount());
        // A null convertView makes the adapter inflate a fresh row, so the state text comes from
        // the current data.
        TextView state = (TextView) downloaded.getAdapter().getView(0, null, downloaded).findViewById(R.id.state);
        assertEquals(app.getString(R.string.download_finished), state.getText().toString());

        // A tap installs the APK into the virtual space in the background.
        downloaded.performItemClick(null, 0, 0);
        // Installation runs in the background, so the test waits for the package before checking
        // the toast.
        await(() -> VirtualCore.get().isAppInstalled("com.example.notes"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("notes" + app.getString(R.string.soft_download_install_success), ShadowToast.getTextOfLatestToast());

        // Once installed, a tap opens it.
        downloaded.performItemClick(null, 0, 0);
        // With the app now installed, the second click on the same row starts an activity instead
        // of installing again.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickHelperLauncherShortcutActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        assertEquals("com.example.notes", open.getStringExtra("packagename"));
        // The default is true, so this fails unless the extra was explicitly put as false.
        assertFalse(open.getBooleanExtra("is_skip_mainactivity", true));
    }

    @Test
    public void pausedTaskResumesByTapAndTwoSelectedTasksAreDeletedWithTheirFiles() throws Exception {
        // This package is expected to end in the FAILED state.
        final DownloadTask missing = download("com.example.missing", null);
        final DownloadTask weather = download("com.example.weather", new PauseOnStart());
        // Both tasks must have settled before the list opens, so its rows show FAILED and PAUSE.
        await(() -> missing.getState() == DownloadState.FAILED && weather.getState() == DownloadState.PAUSE);
        File weatherFile = new File(weather.getSaveDir(), weather.getFileName());
        // The task paused at start, so nothing is saved yet at the final path.
        assertFalse(weatherFile.exists());

        // A plain intent has no isDownloaded extra, so the list opens on page 0, the downloading
        // page.
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class,
                new Intent(app, DownloadListActivity.class)).setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        ListView downloading = list(activity, activity.downloadingAdapter);
        ListView downloaded = list(activity, activity.downloadedAdapter);
        // Both unfinished tasks are listed here. Row 0 is the failed task, which was enqueued
        // first, and row 1 is the paused one.
        assertEquals(2, downloading.getCount());
        TextView failedState = (TextView) downloading.getAdapter().getView(0, null, downloading).findViewById(R.id.state);
        assertEquals(app.getString(R.string.download_failed), failedState.getText().toString());

        // A tap on the paused row resumes it; when done it moves to the downloaded page.
        downloading.performItemClick(null, 1, 1);
        // Both conditions are awaited because the move to the downloaded page comes through UI
        // updates after the state change.
        await(() -> weather.getState() == DownloadState.FINISHED && downloaded.getCount() == 1);
        assertEquals(1, downloading.getCount());
        assertTrue(weatherFile.exists());

        // Long press: multi-select; tick the failed row and the downloaded one, then delete.
        downloading.getOnItemLongClickListener().onItemLongClick(downloading, null, 0, 0);
        // In multi-select mode a click ticks the row instead of acting on it. Here the failed row
        // is ticked.
        downloading.performItemClick(null, 0, 0);
        // Ticks rows on both pages, so one delete covers both lists.
        downloaded.performItemClick(null, 0, 0);
        activity.findViewById(R.id.download_delete_task_delete_btn).performClick();

        assertEquals(0, downloading.getCount());
        assertEquals(0, downloaded.getCount());
        // Deleting the finished task also removes its file from disk.
        assertFalse(weatherFile.exists());
        // Deleted tasks are also dropped from the manager, so getTask by URL finds nothing.
        assertNull(manager.getTask(weather.getUrl()));
        assertNull(manager.getTask(missing.getUrl()));
    }
}
