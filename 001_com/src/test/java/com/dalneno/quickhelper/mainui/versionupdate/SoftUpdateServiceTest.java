/*
 * Robolectric tests for the update check. In the first test the main screen starts
 * SoftUpdateService. The service posts a notification offering version "1.1" and schedules an
 * alarm about 18 hours later. Backing out of the dialog the notification opens keeps that version
 * from being notified again. The second test reports the installed version code as 2 and expects a
 * manual check to open nothing. drainSerial waits for work queued on TaskRunner's serial executor,
 * so results are checked only after the service's background work has run.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;
import com.dalneno.quickhelper.mainui.view.readme.SoftUpdateDialog;
import com.dalneno.quickhelper.util.PrefsHelper;
import com.dalneno.quickhelper.util.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The background update check against the stand-in server, which offers version 1.1 (vc 2); the app is vc 1. */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateServiceTest {

    /**
     * Queues a marker on the serial executor and waits for it. Tasks there run one after another,
     * so work queued before the marker has finished once the latch opens.
     */
    private static void drainSerial() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskRunner.executeSerial(new Runnable() { public void run() { done.countDown(); } });
        // Fails if the marker has not run within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void serviceFromTheMainScreenNotifiesUnlessTheVersionIsDismissed() throws Exception {
        com.dalneno.quickhelper.Phone.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        QuickHelperMainActivity main = Robolectric.buildActivity(QuickHelperMainActivity.class).setup().get();
        Intent service = null;
        // Drains every service the main activity started and keeps the one naming
        // SoftUpdateService.
        for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) {
            if (SoftUpdateService.class.getName().equals(i.getComponent().getClassName())) service = i;
        }
        assertTrue(app.getPackageManager().resolveService(service, 0) != null); // started, and declared
        // Backdates the first launch by 2 * 24 * 3600 * 1000 = 172,800,000 ms, two days.
        PrefsHelper.getInstance(app).putLong("first_launch_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        // An empty value means no version is marked as dismissed yet.
        PrefsHelper.getInstance(app).putString("not_alert_update_version", "");
        Robolectric.buildService(SoftUpdateService.class, service).create().startCommand(0, 1);
        drainSerial();

        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The update notification uses R.string.app_name as its id.
        Notification n = nm.getNotification(R.string.app_name);
        assertEquals(app.getString(R.string.soft_update_notify_content, "1.1"), shadowOf(n).getContentText().toString());
        Intent dialog = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SoftUpdateDialog.class.getName(), dialog.getComponent().getClassName());
        // The dialog opened from the notification carries autoHint=true, which tells it apart from
        // a manual check.
        assertTrue(dialog.getBooleanExtra("autoHint", false));
        long in18h = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime
                - System.currentTimeMillis();
        // The next check must fall between 17 and 18 hours from now. The bound is a range because
        // time passes between scheduling and this subtraction.
        assertTrue(in18h > 17 * 3600 * 1000L && in18h <= 18 * 3600 * 1000L);

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Leaving the dialog that the notification opens, without upgrading, keeps that version quiet.
        Robolectric.buildActivity(SoftUpdateDialog.class, dialog).setup().get().onBackPressed();
        // A second run of the service, with a new startId, after the version was dismissed.
        Robolectric.buildService(SoftUpdateService.class, service).create().startCommand(0, 2);
        drainSerial();
        assertNull(nm.getNotification(R.string.app_name));
    }

    @Test
    public void manualCheckWithTheInstalledVersionShowsNothing() throws Exception {
        com.dalneno.quickhelper.Phone.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        // Makes the installed version code 2, equal to the one offered, so there is nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // Proves the server did answer, so the missing dialog cannot be put down to a failed
        // request.
        assertTrue(com.dalneno.quickhelper.update.UpdateChecker.checkUpdate(app).getResponse().isRequestOK()); // the server answered
        UpdateChecker.checkUpdate(app, new Handler(), true);
        // No activity started, so neither the dialog nor anything else appeared.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
