/*
 * A Robolectric test that walks each settings row reached through the main screen's settings
 * button. It checks which rows are shown and that the gesture row removes and restores the edge
 * strip window added by StartGestureService. It also checks the toolbox row's shortcut broadcast,
 * the feedback row, and the manual update check through the update dialog to an install view
 * intent for the downloaded APK. Two helpers drain started intents from the shadows, because other
 * activities started along the way can sit ahead of the one a step looks for.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.core.StoragePaths;
import com.dalneno.quickhelper.core.daemon.StartGestureService;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;
import com.dalneno.quickhelper.mainui.view.readme.SoftUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

/** Settings from the main screen's settings button; the manual update check and upgrade against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuickHelperSettingMainActivityTest {

    /**
     * Pops started intents from the activity's shadow until one targets the wanted class; the
     * intents it skips are consumed. Throws AssertionError if the queue empties first.
     */
    private static Intent next(Activity a, Class<?> wanted) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && wanted.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + wanted.getName());
    }

    /** The next started activity of that class or action, skipping others; null if none yet. */
    private static Intent started(Application app, String classOrAction) {
        // Matches an intent by action or by component class. Intents passed over are removed from
        // the queue, so a later call does not see them.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (classOrAction.equals(i.getAction()) || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void settingsRowsGestureSwitchAndManualUpdate() throws Exception {
        Phone.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(StartGestureService.class).create(); // the edge strip, as the app start shows it
        // The window manager shadow lists the views added directly to windows; the strip is taken
        // to be the first of them.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View strip = wm.getViews().get(0);

        QuickHelperMainActivity main = Robolectric.buildActivity(QuickHelperMainActivity.class).setup().get();
        main.findViewById(R.id.quick_helper_setting_btn).performClick();
        Intent open = next(main, QuickHelperSettingMainActivity.class);
        assertTrue(app.getPackageManager().resolveActivity(open, 0) != null); // declared in the manifest
        Activity s = Robolectric.buildActivity(QuickHelperSettingMainActivity.class, open).setup().get();
        // Only the update row is visible; the download manager and about rows are hidden.
        assertEquals(View.VISIBLE, s.findViewById(R.id.quick_helper_setting_updata).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.quick_helper_setting_download_manger).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.quick_helper_setting_about_us).getVisibility());

        // The gesture row toggles: the first click removes the strip view, and the second puts the
        // same view back.
        s.findViewById(R.id.quick_helper_setting_gesture).performClick();
        assertFalse(wm.getViews().contains(strip));
        s.findViewById(R.id.quick_helper_setting_gesture).performClick();
        assertTrue(wm.getViews().contains(strip));

        s.findViewById(R.id.quick_helper_setting_toolbox).performClick();
        // The newest broadcast is the toolbox shortcut request.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.app_menu_create_app_shortcut_success), ShadowToast.getTextOfLatestToast());

        s.findViewById(R.id.quick_helper_setting_feedback).performClick();
        assertTrue(app.getPackageManager().resolveActivity(next(s, FeedbackActivity.class), 0) != null);

        s.findViewById(R.id.quick_helper_setting_updata).performClick();
        // One-element arrays let the lambdas store the intent they find, since captured locals
        // must be effectively final.
        final Intent[] dialog = new Intent[1];
        // The update check finishes asynchronously, so waitFor retries started until the dialog
        // intent appears.
        Phone.waitFor(() -> (dialog[0] = started(app, SoftUpdateDialog.class.getName())) != null);
        assertTrue(app.getPackageManager().resolveActivity(dialog[0], 0) != null);
        Activity d = Robolectric.buildActivity(SoftUpdateDialog.class, dialog[0]).setup().get();
        // The dialog shows the release notes that the update check returned.
        assertEquals("Fixes and smaller downloads", ((TextView) d.findViewById(R.id.update_text)).getText().toString());

        d.findViewById(R.id.btn_upadate).performClick();
        final Intent[] install = new Intent[1];
        // After the upgrade click, the APK is downloaded and an ACTION_VIEW intent is started to
        // install it.
        Phone.waitFor(() -> (install[0] = started(app, Intent.ACTION_VIEW)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // Comparing canonical paths matches the file whatever relative segments or links the paths
        // contain. The APK is saved in the download directory as the package name plus .apk.
        assertEquals(new File(StoragePaths.DOWNLOAD_DIR, app.getPackageName() + ".apk").getCanonicalPath(), apk.getCanonicalPath());
        // A non-zero length shows the download wrote data.
        assertTrue(apk.length() > 0);
    }
}
