/*
 * Runs the torch activity under Robolectric and checks what it leaves behind: the shadow camera's
 * flash mode, the wake lock, the state broadcasts and the activity it starts instead. The activity
 * and these checks share static fields of FlashLightManager that outlive a single test, so setUp
 * puts them back before each one and takes the network away. Each test either opens the screen the
 * way a tap on the toolbox grid's first item does, or builds it directly. Each test declares the
 * flash feature itself, and the one that leaves it out is sent to the screen-light activity. The
 * torch is switched on another thread, so the tests wait for it under the FlashLightManager class
 * lock before reading its state.
 */
package com.nd.android.widget.pandahome.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.dalneno.quickhelper.mainui.view.launchertoolbox.LauncherToolBoxFolderActivity;
import com.nd.android.widget.pandahome.flashlight.prefs.ShopDataPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** The torch screen, its launcher broadcast and the screen-light fallback. */
@RunWith(RobolectricTestRunner.class)
public class FlashLightToggleActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set back to -1 before every test so that a support value cached in an earlier test,
        // which may have declared a different flash feature, is not reused here.
        ReflectionHelpers.setStaticField(FlashLightManager.class, "cachedSupport", -1);
        // These statics survive from one test to the next; a camera left non-null here would fail
        // closedAtOnceLeavesTheLedOff's assertNull on its own.
        FlashLightManager.torchEnabled = false;
        FlashLightManager.camera = null;
        FlashLightManager.wakeLock = null;
        // Offline: no ad query runs on beside the torch (TorchAdTest shows the server's ad).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Opened as the toolbox folder's first tool opens it. */
    private ActivityController<FlashLightToggleActivity> openFromToolbox() {
        // The grid comes from the toolbox activity's real layout, so the item click below goes
        // through the same handler a user's tap would.
        GridView tools = Robolectric.buildActivity(LauncherToolBoxFolderActivity.class).setup().get()
                .findViewById(com.dalneno.quickhelper.R.id.folder_gridview);
        // Position 0 with id 0 is the grid's first tool; its handler starts the torch activity,
        // and that start is recorded on the application's shadow.
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent from the shadow's queue, and a non-null
        // resolveActivity shows the manifest declares the activity it targets.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(FlashLightToggleActivity.class, intent).setup();
    }

    /** Waits until the torch thread has run (torchOn is set under the lock it holds while toggling). */
    private static void awaitTorchThread(FlashLightToggleActivity activity) throws InterruptedException {
        // At most 2000 tries 10 ms apart, about 20 s; on timeout the method returns quietly and
        // the caller's later assertions fail instead.
        for (int i = 0; i < 2000; i++) {
            // Taking the same lock the toggle holds means this read waits for a toggle in
            // progress, and it sees the field's latest write.
            synchronized (FlashLightManager.class) {
                if (activity.torchOn) return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void toolboxOpensTorchAndCloseTurnsItOff() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ActivityController<FlashLightToggleActivity> controller = openFromToolbox();
        FlashLightToggleActivity activity = controller.get();
        // Runs main-looper tasks posted with delays of up to 250 ms before the torch thread is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        awaitTorchThread(activity);

        // The camera is kept in a local because closing clears the manager's field
        // (closedAtOnceLeavesTheLedOff sees it null), yet this same object must be checked
        // afterwards.
        Camera camera = FlashLightManager.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Earlier toggle broadcasts may exist, so only the most recent one says the current state.
        Intent state = lastToggleBroadcast();
        // The screen's event, reported by reflection through com.dalneno.quickhelper.a.a.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("event 28000202")));
        assertTrue(state.getBooleanExtra("flashToggle", false));

        // The click only finishes the activity; the LED, camera and wake-lock checks follow once
        // the controller has run the lifecycle through destroy.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The default of true makes a missing extra fail this check rather than pass it.
        assertFalse(lastToggleBroadcast().getBooleanExtra("flashToggle", true));
    }

    @Test
    public void closedAtOnceLeavesTheLedOff() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Built directly and closed before the main looper is idled, so anything the screen posted
        // to turn the torch on is still pending when it closes.
        ActivityController<FlashLightToggleActivity> controller = Robolectric.buildActivity(FlashLightToggleActivity.class,
                new Intent(app, FlashLightToggleActivity.class)).create().start().resume();
        controller.get().findViewById(R.id.btn_close).performClick();
        controller.pause().stop().destroy();
        // Idling for 500 ms and then sleeping gives posted and threaded work the chance to run;
        // the assertions then show none of it turned the LED back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(100);

        assertFalse(FlashLightManager.torchEnabled);
        assertNull(FlashLightManager.camera);
        assertFalse(controller.get().torchOn);
    }

    @Test
    public void screenOffClosesTheTorchScreen() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        FlashLightToggleActivity activity = openFromToolbox().get();
        // The screen-off broadcast only reaches the activity's registered receiver when the main
        // looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraWithoutTorchOpensTheScreenLight() {
        // No FEATURE_CAMERA_FLASH is declared here, so the screen finishes at once and starts the
        // screen light in its place.
        FlashLightToggleActivity activity = openFromToolbox().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FlashLightByScreenActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));

        Activity light = Robolectric.buildActivity(FlashLightByScreenActivity.class, next).setup().get();
        // A screenBrightness of 1f asks the window for full brightness, and the held wake lock
        // keeps the screen on.
        assertEquals(1f, light.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void launcherBroadcastOpensTorchAndKeepsTheFirstCuid() {
        // The first broadcast's category and cuid are stored; the second, with other values, must
        // not overwrite the cuid.
        app.sendBroadcast(new Intent("com.nd.hilauncherdev.export.flashLight")
                .putExtra("is_category", "DX").putExtra("cuid_key", "cuid-1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent torch = shadowOf(app).getNextStartedActivity();
        assertEquals(FlashLightToggleActivity.class.getName(), torch.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(torch, 0));
        assertTrue(ShopDataPrefs.matchesPrimaryTag());

        app.sendBroadcast(new Intent("com.nd.hilauncherdev.export.flashLight")
                .putExtra("is_category", "PD").putExtra("cuid_key", "cuid-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cuid-1", app.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("cuid_key", ""));
        assertFalse(ShopDataPrefs.matchesPrimaryTag());
    }

    /**
     * Walks every broadcast sent so far, keeping the last one with the toggle action, or null when
     * none was sent.
     */
    private Intent lastToggleBroadcast() {
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.nd.hilauncherdev.flashLight.systemToggle.receive".equals(i.getAction())) last = i;
        }
        return last;
    }
}
