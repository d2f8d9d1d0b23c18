/*
 * Robolectric tests for the toolbox folder. The first test reaches the folder from the main
 * screen's only tile. It then opens a fresh folder activity for each of the three tools and checks
 * that a click starts that tool's screen and closes the folder. A click on the folder's background
 * also closes it. The second test checks that the home shortcut broadcast carries an intent that
 * resolves to the folder activity.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.recommend.ShortcutHelper;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The toolbox tile and the toolbox home shortcut open the folder; each tool starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {

    /**
     * Builds a new folder activity on each call, because every tool click finishes the previous
     * one.
     */
    private static LauncherToolBoxFolderActivity folder(Intent intent) {
        return Robolectric.buildActivity(LauncherToolBoxFolderActivity.class, intent).setup().get();
    }

    @Test
    public void toolboxTileOpensFolderWhoseToolsStartTheirScreens() throws Exception {
        // Resets the singletons before the main screen is built; the wait below expects the grid
        // to show a single child.
        Phone.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        final QuickHelperMainActivity main = Robolectric.buildActivity(QuickHelperMainActivity.class).setup().get();
        final GridView grid = main.findViewById(R.id.quick_helper_main_app_gridview);
        Phone.waitFor(() -> grid.getChildCount() == 1);
        // Clears start requests queued while the main activity was set up, so the next read
        // returns the tile click's intent.
        shadowOf(app).clearNextStartedActivities();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherToolBoxFolderActivity.class.getName(), open.getComponent().getClassName());
        // A non-null resolve means the folder activity is declared in the manifest.
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));

        // The expected component class for each grid position, in order.
        String[] screens = {"com.nd.android.widget.pandahome.flashlight.FlashLightToggleActivity",
                "com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity",
                "com.nd.android.widget.pandahome.zxing.CaptureActivity"};
        for (int i = 0; i < screens.length; i++) {
            LauncherToolBoxFolderActivity f = folder(open);
            GridView tools = f.findViewById(R.id.folder_gridview);
            // The folder lists exactly three tools every time it opens.
            assertEquals(3, tools.getAdapter().getCount());
            // Clicking position i must start screens[i] and finish the folder.
            tools.performItemClick(tools.getChildAt(i), i, i);
            Intent tool = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i], tool.getComponent().getClassName());
            assertNotNull(app.getPackageManager().resolveActivity(tool, 0));
            assertTrue(f.isFinishing());
        }
        LauncherToolBoxFolderActivity f = folder(open);
        // A click on the folder's outer layout closes it.
        f.findViewById(R.id.launcher_tool_box_folder_layout).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void homeShortcutBroadcastCarriesAnIntentThatOpensTheFolder() {
        Application app = RuntimeEnvironment.getApplication();
        // Returns nothing, so the result is read from the broadcasts the shadow recorded, newest
        // last.
        ShortcutHelper.addToolboxShortcut(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals(app.getString(R.string.launcher_tool_box_folder_title), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut intent must resolve through the package manager to the folder activity, not
        // merely name it.
        Intent open = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LauncherToolBoxFolderActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }
}
