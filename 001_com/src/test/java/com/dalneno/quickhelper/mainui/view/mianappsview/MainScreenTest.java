/*
 * Robolectric tests of the main launcher screen, run in Robolectric's native graphics mode.
 * Touches are aimed at the centres of the laid-out grid children. Before each test, the APKs from
 * Phone.installApps are installed into VirtualCore. start launches the main activity through the
 * package's launch intent and waits for four grid children: the toolbox tile and three apps. The
 * tests cover the first order and the one-time guide, the two-press back exit, reorder by long
 * press and drag with the order kept across a restart, and the long-press menu's shortcut and
 * delete actions.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.mianappsview.draggridview.DragGridView;
import com.dalneno.quickhelper.mainui.view.readme.GuideActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen, reorder by drag, the app menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    private Application app;

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (File apk : Phone.installApps()) {
            VirtualCore.get().installApp(apk.getPath(), 8);
        }
    }

    private ActivityController<QuickHelperMainActivity> start() throws Exception {
        // Launches with the package's launch intent, as a home-screen tap would, rather than a
        // bare component intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final ActivityController<QuickHelperMainActivity> c = Robolectric.buildActivity(QuickHelperMainActivity.class, launch).setup();
        // Four children means the toolbox tile plus the three installed apps. waitFor gives the
        // app list time to load before tests read it.
        Phone.waitFor(() -> c.get().gridView.getChildCount() == 4);
        return c;
    }

    /**
     * Labels come from the adapter's model list, so the order checked is the adapter's data order,
     * not the order of the views.
     */
    private static List<String> labels(QuickHelperMainActivity a) {
        List<String> out = new ArrayList<String>();
        for (AppModel m : a.adapter.getApps()) {
            out.add(m.label);
        }
        return out;
    }

    @Test
    public void launcherShowsToolboxThenVirtualAppsAndTheGuideOnce() throws Exception {
        QuickHelperMainActivity a = start().get();
        // The toolbox tile comes first, followed by the installed apps in this order.
        assertEquals("[Toolbox, 360 Guard, 记事本, 微信]", labels(a).toString());
        // The first launch also starts the guide activity.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(app.getPackageManager().resolveActivity(guide, 0) != null);
        // Clicking the guide's content view dismisses it, so the second start below must not start
        // the guide again.
        Robolectric.buildActivity(GuideActivity.class).setup().get().findViewById(android.R.id.content).performClick();
        start();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Either no started activity or a different one counts as no guide.
        assertTrue(next == null || !GuideActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void backTwiceLeavesButOnlyWithinTwoSeconds() throws Exception {
        QuickHelperMainActivity a = start().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit hint toast.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app.getString(R.string.add_more_apps_exit), ShadowToast.getTextOfLatestToast());
        // Advancing the looper 2100 ms moves the second press past the two-second window, so it
        // counts as a first press again and does not finish the activity. Only the third press,
        // which follows at once, finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    private static void touch(View grid, int action, View at) {
        // Takes the centre of the child in the grid's coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = at.getLeft() + at.getWidth() / 2f, y = at.getTop() + at.getHeight() / 2f;
        // Down time and event time are the same, and the final 0 is the meta state.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(e);
    }

    @Test
    public void dragMovesAnAppAndTheOrderSurvivesARestart() throws Exception {
        ActivityController<QuickHelperMainActivity> c = start();
        DragGridView grid = c.get().gridView;
        // Index 1 is the first app after the toolbox tile, and index 3 is the last app.
        View first = grid.getChildAt(1), target = grid.getChildAt(3);
        touch(grid, MotionEvent.ACTION_DOWN, first);
        // Holding for 600 ms before moving turns the press into a long press, so the grid starts a
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(grid, MotionEvent.ACTION_MOVE, target);
        touch(grid, MotionEvent.ACTION_UP, target);
        // The dragged app takes the target's slot, and the apps between them shift back by one.
        assertEquals("[Toolbox, 记事本, 微信, 360 Guard]", labels(c.get()).toString());
        // Destroying the activity and resetting the singletons means the order read after the next
        // start must come from stored data, not memory.
        c.pause().stop().destroy();
        Phone.resetSingletons();
        assertEquals("[Toolbox, 记事本, 微信, 360 Guard]", labels(start().get()).toString());
    }

    @Test
    public void releaseWithoutMovingOpensMenuThatSendsShortcutAndDeletes() throws Exception {
        QuickHelperMainActivity a = start().get();
        DragGridView grid = a.gridView;
        // Index 2 holds the app that the checks below identify by its package, com.example.notes.
        View notes = grid.getChildAt(2);
        touch(grid, MotionEvent.ACTION_DOWN, notes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Releasing at the press point after a long press opens the app menu instead of dropping.
        touch(grid, MotionEvent.ACTION_UP, notes);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.app_menu_create_app_shortcut_btn).performClick();
        // The newest broadcast is the shortcut install request.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        // The shortcut name is the app label with a prefix.
        assertEquals("\u2161\u00b7记事本", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The launch intent names the package in a packagename extra and resolves to this app's
        // shortcut launcher activity.
        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.example.notes", open.getStringExtra("packagename"));
        assertEquals("com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity",
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Choosing a menu item closes the menu.
        assertFalse(menu.isShowing());

        touch(grid, MotionEvent.ACTION_DOWN, notes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(grid, MotionEvent.ACTION_UP, notes);
        // The second long press shows a new popup, so it is fetched again.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.app_menu_delete_app_btn).performClick();
        // Delete uninstalls the app from VirtualCore, drops it from the adapter and broadcasts a
        // shortcut removal.
        assertFalse(VirtualCore.get().isAppInstalled("com.example.notes"));
        assertEquals("[Toolbox, 360 Guard, 微信]", labels(a).toString());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(sent.size() - 1).getAction());
    }
}
