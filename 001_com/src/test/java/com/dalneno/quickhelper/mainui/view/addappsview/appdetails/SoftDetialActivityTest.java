/*
 * Robolectric tests for the app detail screen. The first test opens the screen the way a user
 * does, by tapping the second recommended game in the add-apps activity. It checks the fields
 * filled from the fetched detail, then follows the download button until VirtualCore reports the
 * package installed. The second test starts the screen with no package name and expects it to
 * finish at once. Before each test, setUp resets the Phone singletons and the NoInstallAppsView
 * queues, so each test begins from the same shared state.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadState;
import com.dalneno.quickhelper.mainui.view.addappsview.NoInstallAppsView;
import com.dalneno.quickhelper.mainui.view.addappsview.QuickHelperAddAppsActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The app detail screen, opened by a tap on a recommended game, with the stand-in server's detail page. */
@RunWith(RobolectricTestRunner.class)
public class SoftDetialActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.resetSingletons();
        NoInstallAppsView.clearQueues();
    }

    /**
     * Checks the condition, then sleeps 25 ms and drains the main looper before checking again,
     * for up to 1200 tries. That gives background work about 30 seconds to post its results to the
     * UI thread. The final assertTrue fails the test if the condition still does not hold.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void showsTheServersDetailAndItsButtonFollowsTheDownload() throws Exception {
        QuickHelperAddAppsActivity adder = Robolectric.buildActivity(QuickHelperAddAppsActivity.class).setup().get();
        // The add-apps pager holds its pages as children, and the games grid is looked up inside
        // the child at index 1.
        final GridView games = ((ViewGroup) adder.findViewById(R.id.add_apps_viewpage)).getChildAt(1).findViewById(R.id.hot_games_gridview);
        // Waits until the adapter reports two entries, so the click at position 1 below has data
        // behind it.
        await(() -> games.getAdapter().getCount() == 2);
        // Clicks position 1 with a null view. The start request is then read from the
        // application's shadow instead of being launched.
        games.performItemClick(null, 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A non-null resolveActivity shows the intent targets an activity declared in the
        // manifest.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        final SoftDetialActivity activity = Robolectric.buildActivity(SoftDetialActivity.class, intent).setup().get();
        // The name view is filled only after appDetail arrives, so both are awaited before the
        // text checks.
        await(() -> activity.appDetail != null && activity.nameView.getText().length() > 0);
        // The name text is the label and the formatted size, joined by three spaces.
        assertEquals("Racing   536 B", activity.nameView.getText().toString());
        assertEquals(String.format(app.getString(R.string.soft_detail_info_app_version), "1.0"), activity.versionView.getText().toString());
        // The download count is the resource string with the number appended, here 0.
        assertEquals(app.getString(R.string.soft_detail_downnumber) + "0", activity.downloadCountView.getText().toString());
        assertEquals("Racing", activity.descriptionView.getText().toString().trim());
        assertEquals(1, activity.thumbnailAdapter.getCount());
        // Before any click, the button shows the add-download text.
        assertEquals(app.getString(R.string.soft_download_add), activity.downloadButton.getText().toString());

        // The click starts the download. The install in VirtualCore is awaited first, then the
        // button text switching to the finished string.
        activity.downloadButton.performClick();
        await(() -> VirtualCore.get().isAppInstalled("com.example.racing"));
        await(() -> app.getString(R.string.soft_download_finished).equals(activity.downloadButton.getText().toString()));
        assertEquals(DownloadState.FINISHED, activity.downloadTask.getState());
        // The activity's task must be the same instance that the DownloadManager holds under the
        // activity's URL.
        assertEquals(activity.downloadTask, DownloadManager.getInstance(app).getTask(activity.downloadUrl));
    }

    @Test
    public void withoutAPackageNameTheScreenCloses() {
        // This intent names only the component and carries no extras.
        SoftDetialActivity activity = Robolectric.buildActivity(SoftDetialActivity.class,
                new Intent(app, SoftDetialActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
