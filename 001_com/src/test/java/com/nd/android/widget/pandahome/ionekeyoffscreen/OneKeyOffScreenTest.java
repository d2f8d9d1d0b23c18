/*
 * Robolectric tests for the one-key screen-off activity and its package receiver. Each test builds
 * the activity with an intent like the toolbox's and grants or withholds the device-admin right on
 * the shadow DevicePolicyManager. It then checks the keyguard lock, the close animation, the
 * started intents and finishing. setUp refills the shared fields before every test, so start,
 * locked and the tests all read the same application, admin component and shadow. Delayed steps
 * such as finishing only run once the main looper is idled, and the last test feeds
 * package-removal broadcasts straight to the manifest's receivers through deliver.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalneno.quickhelper.mainui.view.launchertoolbox.LauncherToolBoxFolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneKeyOffScreenTest {
	private Application app;
	private ComponentName admin;
	private DevicePolicyManager policy;
	/**
	 * Shadow of policy; calling setActiveAdmin on it is what makes isAdminActive report the admin
	 * as granted.
	 */
	private ShadowDevicePolicyManager dpm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The component the activity must ask for and the tests grant; the admin request's
		// EXTRA_DEVICE_ADMIN must equal it.
		admin = new ComponentName(app, DeviceAdmin.class);
		policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		dpm = shadowOf(policy);
	}

	/** Started as the toolbox starts it (explicit intent, NEW_TASK). */
	private ActivityController<OneKeyOffScreenActivity> start(Intent extras) {
		// Extras are merged in afterwards, so a test can add the unlock or cuid_key flags to the
		// same launch.
		Intent intent = new Intent(app, OneKeyOffScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup runs create, start and resume, so anything the activity does in those steps has
		// already happened when this returns.
		return Robolectric.buildActivity(OneKeyOffScreenActivity.class, intent).setup();
	}

	private static View closeView(ActivityController<OneKeyOffScreenActivity> c) {
		// The first child of the content frame is the view whose animations the tests inspect.
		return ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private boolean locked() {
		return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
	}

	@Test
	public void toolboxScreenOffAsksForAdminThenLocksOnceGranted() {
		// Taps the tool at grid position 1; the folder then starts the screen-off activity, and
		// getNextStartedActivity collects that intent.
		LauncherToolBoxFolderActivity folder = Robolectric.buildActivity(LauncherToolBoxFolderActivity.class).setup().get();
		GridView tools = folder.findViewById(com.dalneno.quickhelper.R.id.folder_gridview);
		tools.performItemClick(tools.getChildAt(1), 1, 1);
		Intent fromToolbox = shadowOf(app).getNextStartedActivity();
		// Resolving the intent proves the manifest declares the activity the toolbox targets.
		assertNotNull(app.getPackageManager().resolveActivity(fromToolbox, 0));
		ActivityController<OneKeyOffScreenActivity> c = Robolectric.buildActivity(OneKeyOffScreenActivity.class, fromToolbox).setup();
		// With no admin granted, the activity's first step is to request one through
		// startActivityForResult.
		Intent ask = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertFalse(locked());

		// Granting and then pausing and resuming acts like coming back from the system admin
		// screen; idling runs the posted work before the lock is checked.
		dpm.setActiveAdmin(admin);
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(locked());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Besides locking, the activity must broadcast the lockscreen action matched here.
		assertTrue(sent.stream().anyMatch(i -> "com.nd.android.ihome.lockscreen".equals(i.getAction())));
	}

	@Test
	public void adminActiveLocksAtOnceAndFinishes() {
		dpm.setActiveAdmin(admin);
		ActivityController<OneKeyOffScreenActivity> c = start(null);
		assertTrue(locked());
		// With the admin already active and the real SDK level, the activity locks without a close
		// animation and starts nothing.
		assertTrue(shadowOf(closeView(c)).getAnimations().isEmpty());
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		// Finishing is only expected after 300 ms of looper time have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void belowApi18TheCloseAnimationPlaysBeforeTheLock() {
		dpm.setActiveAdmin(admin);
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to 17 to take the pre-18 path; the finally block restores it so that
		// later tests in the same JVM see the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
		try {
			ActivityController<OneKeyOffScreenActivity> c = start(null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			// On that path the close animation is the first one on the close view, and the lock
			// and finish both follow within the 300 ms.
			assertTrue(shadowOf(closeView(c)).getAnimations().get(0) instanceof CloseView.CloseAnimation);
			assertTrue(locked());
			assertTrue(c.get().isFinishing());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void unlockRemovesAdminWithoutLocking() {
		dpm.setActiveAdmin(admin);
		// The unlock extra makes the activity drop its admin grant instead of locking; the package
		// receiver below starts it this way.
		Intent extras = new Intent().putExtra("unlock", true);
		ActivityController<OneKeyOffScreenActivity> c = start(extras);
		assertFalse(policy.isAdminActive(admin));
		assertFalse(locked());
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void launcherCuidIsKeptOnlyTheFirstTime() {
		dpm.setActiveAdmin(admin);
		start(new Intent().putExtra("cuid_key", "first"));
		start(new Intent().putExtra("cuid_key", "second"));
		// Two starts with different cuid_key values: the Setting preference must keep "first", so
		// a later value never overwrites it.
		assertEquals("first", app.getSharedPreferences("Setting", Activity.MODE_PRIVATE).getString("cuid_key", ""));
	}

	/** The phone hands a package broadcast to the manifest's receivers (Robolectric drops their data filter). */
	private void deliver(Intent intent) throws Exception {
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one receiver must match; it is created from its class name and called directly,
		// as the system would call it.
		assertEquals(1, receivers.size());
		for (ResolveInfo r : receivers) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
		}
	}

	@Test
	public void removingALauncherUnlocksButAnUpdateDoesNot() throws Exception {
		// EXTRA_REPLACING marks an update of the package, which must start nothing.
		Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.nd.android.smarthome"))
				.putExtra(Intent.EXTRA_REPLACING, true);
		deliver(update);
		assertNull(shadowOf(app).getNextStartedActivity());

		// A real removal must start the screen-off activity with unlock set to true.
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.nd.android.smarthome")));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OneKeyOffScreenActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("unlock", false));
		assertNotNull(app.getPackageManager().resolveActivity(started, 0));
	}
}
