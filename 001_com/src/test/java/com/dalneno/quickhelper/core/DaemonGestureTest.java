/*
 * Checks the chain from app start to the gesture. The application's start queues the two daemon
 * services. Creating the first daemon queues StartGestureService, and creating that one adds the
 * edge strip to the window manager. With a launcher task on top, a swipe up on the strip starts
 * the main activity. Services are created by hand, because Robolectric only records the start
 * intents.
 */
package com.dalneno.quickhelper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalneno.quickhelper.core.daemon.DaemonService1;
import com.dalneno.quickhelper.core.daemon.DaemonService2;
import com.dalneno.quickhelper.core.daemon.StartGestureService;
import com.dalneno.quickhelper.mainui.view.gestureview.GestureOpenAppView;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app start runs the daemon services, the first shows the edge strip, a swipe up on it opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DaemonGestureTest {

    @Test
    public void appStartShowsTheEdgeStripAndASwipeUpOpensTheMainScreen() throws Exception {
        // Clears singletons that may hold the context of an earlier test in the same JVM.
        com.dalneno.quickhelper.Phone.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<String>();
        // Drains the queue of started services in order. Each intent must also resolve against the
        // manifest, or it would not start on a device.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
            assertTrue(app.getPackageManager().resolveService(i, 0) != null);
        }
        // Exactly these two, in this order; a third or a reordered start fails the string
        // comparison.
        assertEquals("[" + DaemonService1.class.getName() + ", " + DaemonService2.class.getName() + "]", started.toString());
        // create() runs onCreate, and the next assertion needs onCreate to have queued the gesture
        // service.
        Robolectric.buildService(DaemonService1.class).create();
        Intent gesture = shadowOf(app).getNextStartedService();
        assertEquals(StartGestureService.class.getName(), gesture.getComponent().getClassName());
        assertTrue(app.getPackageManager().resolveService(gesture, 0) != null);
        Robolectric.buildService(StartGestureService.class).create();

        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Takes the first view added to the window manager, so the strip must be the first window
        // view the app adds.
        View strip = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().get(0);
        assertTrue(strip instanceof GestureOpenAppView);

        // The phone's part: the home screen is the task on top.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        // Gives the running-task list a home-screen activity on top.
        home.topActivity = new ComponentName("com.android.launcher", "Launcher");
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        tasks.add(home);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);

        // All three events share the time t, so the gesture has zero duration. x = 5 is at the
        // left edge. For a height of 800, the finger goes down at 795, moves to 400 and lifts at
        // 266, which is an upward swipe.
        long t = SystemClock.uptimeMillis();
        int height = app.getResources().getDisplayMetrics().heightPixels;
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, height - 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, height / 2, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, height / 3, 0));
        // Moves the main looper's clock 3 s on, so delayed posts in the gesture handling run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickHelperMainActivity.class.getName(), main.getComponent().getClassName());
        // The started activity must also be declared in the manifest.
        assertTrue(app.getPackageManager().resolveActivity(main, 0) != null);
    }
}
