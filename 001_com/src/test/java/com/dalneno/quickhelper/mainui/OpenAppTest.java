/*
 * Robolectric tests for opening apps of the virtual space through
 * QuickHelperLauncherShortcutActivity. A tap on the main grid starts that activity, which in turn
 * starts the app's own MainActivity. When the package is not in the virtual space, the activity
 * shows a failure toast and finishes. Depending on the is_skip_mainactivity extra, it also sends
 * an uninstall-shortcut broadcast and starts QuickHelperMainActivity.
 */
package com.dalneno.quickhelper.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** A grid tap or a home shortcut opens an app of the virtual space; a failure toasts, removes the shortcut, shows the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
    private Application app;

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        List<File> apks = Phone.installApps();
        // Only the second APK that Phone.installApps returns goes into the virtual space. The grid
        // test below expects it to be "com.example.notes".
        VirtualCore.get().installApp(apks.get(1).getPath(), 8);
    }

    /**
     * Builds the launcher-shortcut intent: implicit action, default category, and packagename and
     * appname extras, which is the form the shortcut activity resolves from.
     */
    private static Intent shortcut(String pkg) {
        return new Intent("com.dalneno.quickhelper.launchershortcut").addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("packagename", pkg).putExtra("appname", "Notes");
    }

    @Test
    public void gridTapStartsTheAppOfTheVirtualSpace() throws Exception {
        final QuickHelperMainActivity main = Robolectric.buildActivity(QuickHelperMainActivity.class).setup().get();
        final android.widget.GridView grid = main.findViewById(R.id.quick_helper_main_app_gridview);
        // Waits for two grid children; the app is then at position 1.
        Phone.waitFor(() -> grid.getChildCount() == 2);
        // Clears any earlier starts, so the next started activity is the one the tap caused.
        shadowOf(app).clearNextStartedActivities();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickHelperLauncherShortcutActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        Robolectric.buildActivity(QuickHelperLauncherShortcutActivity.class, open).setup();
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.example.notes/.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString());
    }

    @Test
    public void shortcutOfAnAppNotInTheSpaceFailsBackToTheMainScreen() throws Exception {
        Intent intent = shortcut("com.tencent.mm");
        // Checks that the implicit shortcut action resolves to this activity through the manifest.
        assertEquals(QuickHelperLauncherShortcutActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // This package was never installed into the virtual space, so the launch must fail.
        final QuickHelperLauncherShortcutActivity a = Robolectric.buildActivity(QuickHelperLauncherShortcutActivity.class, intent).setup().get();
        Phone.waitFor(() -> a.isFinishing() && ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.app_menu_open_app_shortcut_fail), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent asks the launcher to uninstall the now useless shortcut.
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(sent.size() - 1).getAction());
        assertEquals(QuickHelperMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLaunchFromTheGridStaysWithoutReopeningTheMainScreen() throws Exception {
        // With is_skip_mainactivity set to false, the failure is expected to start no activity,
        // and the main screen is not reopened.
        Intent intent = shortcut("com.example.gone").putExtra("is_skip_mainactivity", false);
        final QuickHelperLauncherShortcutActivity a = Robolectric.buildActivity(QuickHelperLauncherShortcutActivity.class, intent).setup().get();
        Phone.waitFor(() -> a.isFinishing() && ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
