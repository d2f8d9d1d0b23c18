/*
 * Checks the uninstall-feedback flow: the manifest receivers that react to a launcher's removal,
 * the survey screen, the list of other launchers and the posting of answers, read back from the
 * server's log files. setUp mounts external storage, where an offline answer is kept in a file
 * until it can be sent. It also writes a new random cuid and a stored version number to the
 * "Setting" prefs, so log lines written during this run can be picked out by the cuid. deliver
 * passes an intent to its single manifest receiver, survey ticks reasons and submits, and lines
 * and logged search and poll the logs.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ListView;

import com.nd.android.widget.pandahome.flashlight.R;
import com.nd.android.widget.pandahome.flashlight.campaign.UninstallAction;
import com.nd.android.widget.pandahome.flashlight.sdk.AdvertSDKBrowserActivity;
import com.nd.android.widget.pandahome.flashlight.uninstall.UninstallFeedbackReader;
import com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Uses the stand-in server (stubs/server); its log is read from -Dstub.server.var or ../stubs/server/var. */
@RunWith(RobolectricTestRunner.class)
public class UninstallFeedbackTest {
	/**
	 * Read once when the class loads; the property lets the server's log folder sit elsewhere than
	 * beside the module.
	 */
	private static final File VAR = new File(System.getProperty("stub.server.var", "../stubs/server/var"));
	private Application app;
	private String cuid;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A new cuid each time, so a log line from an earlier run cannot satisfy this test's
		// checks.
		cuid = UUID.randomUUID().toString();
		// The 5321 stored under the launcher's package name comes back at the end of the posted
		// Content, as "@@5321" in the first test.
		app.getSharedPreferences("Setting", 0).edit().putString("cuid_key", cuid)
				.putInt("com.nd.android.pandahome2", 5321).commit();
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing every network first means nothing set up by an earlier call is left behind.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		if (online) {
			// The active network is also registered under TYPE_WIFI, so a lookup by type agrees
			// with the active network.
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, cm.getActiveNetworkInfo());
		}
	}

	/** The phone hands a broadcast to the manifest's receivers. */
	private void deliver(Intent intent) throws Exception {
		// The intent must match exactly one receiver in the manifest, which is then made with its
		// no-argument constructor and runs its onReceive at once, on this thread, with the
		// application as context.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
	}

	private MainActivity survey(Intent intent, int[] reasons, String text) {
		// The screen must hold 9 checkboxes; each one whose send number is among the reasons is
		// ticked, so {2, 5} ticks two and an empty array ticks none.
		MainActivity survey = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewGroup boxes = survey.findViewById(R.id.uninstall_feedback_checkbox_linearlayout);
		assertEquals(9, boxes.getChildCount());
		for (int i = 0; i < boxes.getChildCount(); i++) {
			CheckBoxLinearLayout box = (CheckBoxLinearLayout) boxes.getChildAt(i);
			for (int reason : reasons) {
				if (box.getSendNumber() == reason) {
					((CheckBox) box.findViewById(R.id.feedback_checkbox)).setChecked(true);
				}
			}
		}
		((EditText) survey.findViewById(R.id.content)).setText(text);
		survey.findViewById(199).performClick(); // the Submit button FeedbackLayout builds
		return survey;
	}

	/**
	 * The extras the survey reads when it is opened after an uninstall.
	 */
	private static Intent fromUninstall(String pkg) {
		return new Intent().putExtra("uninstallFlag", true).putExtra("from", pkg);
	}

	/** The lines of the server's log (comments.log, stats.log) that hold every part. */
	private static List<String> lines(String log, String... parts) throws Exception {
		// A missing file yields no lines; a line is kept only when it contains every part, so with
		// no parts at all every line is kept.
		File file = new File(VAR, log);
		List<String> found = new ArrayList<>();
		for (String line : file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : found) {
			boolean all = true;
			for (String p : parts) {
				all &= line.contains(p);
			}
			if (all) {
				found.add(line);
			}
		}
		return found;
	}

	/** Waits until a worker thread's post adds a line holding every part to the server's log. */
	private static String logged(int seen, String log, String... parts) throws Exception {
		// seen is the number of matching lines already present; the newest one is returned once
		// there are more, after at most 300 polls 100 ms apart.
		for (int i = 0; i < 300; i++) {
			List<String> found = lines(log, parts);
			if (found.size() > seen) {
				return found.get(found.size() - 1);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not in " + log + ": " + String.join(" ", parts));
	}

	/**
	 * With seen at 0 any matching line counts, even an old one, so callers put this run's cuid or
	 * text among the parts.
	 */
	private static String logged(String log, String... parts) throws Exception {
		return logged(0, log, parts);
	}

	/**
	 * The log holds form-encoded bodies, and URLEncoder writes a space as '+', so the expected
	 * text is encoded the same way.
	 */
	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	@Test
	public void launcherRemovedOpensSurveyAndAnOfflineAnswerIsSentOnceOnline() throws Exception {
		setOnline(false);
		// Offline removal of the launcher starts the survey first and then the screen-off
		// activity, in that order.
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.nd.android.pandahome2")));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertNotNull(app.getPackageManager().resolveActivity(opened, 0)); // declared in the manifest
		assertEquals(OneKeyOffScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("com.nd.android.pandahome2", opened.getStringExtra("from"));

		String text = "offline " + cuid;
		MainActivity survey = survey(opened, new int[] { 2, 5 }, text);
		assertEquals(app.getString(R.string.uninstall_feedback_thanks), ShadowToast.getTextOfLatestToast());
		assertTrue(survey.isFinishing());
		// With no network the answer is written to this file on external storage instead of being
		// posted.
		File kept = new File(Environment.getExternalStorageDirectory(), "91desktop");
		String body = new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8);
		assertTrue(body, body.contains("ResourceType=-600") && body.contains("ResourceID=1"));
		assertTrue(body, body.contains("SID=25"));
		// Content joins the text, the cuid and the stored version with "@@", form-encoded.
		assertTrue(body, body.contains("Content=" + enc(text + "@@" + cuid + "@@5321")));

		// The launcher's own broadcast for the same removal, still offline: no second feedback
		// screen, and its uninstall event waits for the network.
		deliver(new Intent("com.nd.android.pandahome2.NotifyFlashLight").putExtra("pn", "com.nd.android.pandahome2"));
		// The launcher's own broadcast for the same removal starts nothing, and its flag stays
		// false until the network returns.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("has_send_91launcher_uninstall", true));

		setOnline(true);
		String[] xz = { "/action.ashx/distributeaction/5013", "\"FunctionId\":34,\"Label\":\"xz\"" };
		// Matching stat lines already in the log are counted so only a new one, sent after the
		// connectivity change, passes.
		int seen = lines("stats.log", xz).size();
		// The connectivity broadcast sends the kept answer and the waiting uninstall event.
		deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		logged("comments.log", "feedback.example", "/Service/NewComment.aspx", enc(text));
		logged(seen, "stats.log", xz);
		// After the event is sent the flag is removed from the prefs, not set to another value.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().get("has_send_91launcher_uninstall") == null);
		// The kept file is removed after the post completes, so its absence is polled for up to
		// about 30 s.
		for (int i = 0; i < 300 && kept.exists(); i++) {
			Thread.sleep(100);
		}
		assertFalse(kept.exists());
	}

	@Test
	public void onlineSurveyLeadsToOtherLaunchersAndPostsTheAnswer() throws Exception {
		setOnline(true);
		String text = "online " + cuid;
		// Removing another launcher leads on from the survey to the list of other launchers,
		// carrying the removed package in "from".
		MainActivity survey = survey(fromUninstall("com.daldato.dxhome"), new int[] { 1, 9 }, text);
		Intent next = shadowOf(survey).getNextStartedActivity();
		assertEquals(RecommendOtherLauncherActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(app.getPackageManager().resolveActivity(next, 0));
		assertEquals("com.daldato.dxhome", next.getStringExtra("from"));
		String line = logged("comments.log", "comment.vendor.example", enc(text));
		// This answer goes to the other comment host with its own ResourceType and SID.
		assertTrue(line, line.contains("ResourceType=-601") && line.contains("SID=19"));
		// The thanks toast is posted back to the main thread once the online post finishes, so the
		// looper is idled until a toast appears.
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(app.getString(R.string.uninstall_feedback_thanks), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nothingChosenSendsTheNoneSidAndABlankText() throws Exception {
		setOnline(false);
		survey(fromUninstall("com.nd.android.pandahome2"), new int[0], "");
		String body = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "91desktop").toPath()),
				StandardCharsets.UTF_8);
		// With nothing ticked the SID is 999999999, and the empty text is sent as a single space
		// before the cuid.
		assertTrue(body, body.contains("SID=999999999") && body.contains("Content=" + enc(" @@" + cuid)));
	}

	@Test
	public void otherLaunchersLeaveOutTheRemovedOneAndATapIsReported() throws Exception {
		RecommendOtherLauncherActivity list = Robolectric.buildActivity(RecommendOtherLauncherActivity.class,
				new Intent().putExtra("from", "com.nd.android.pandahome2")).setup().get();
		ListView view = list.findViewById(R.id.recommend_other_launcher_list);
		// The removed launcher is left out, and three others remain, the first of them the package
		// checked below.
		assertEquals(3, view.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertFalse("com.nd.android.pandahome2".equals(list.launchers.get(i).packageName));
		}
		assertEquals("com.daldato.dxhome", list.launchers.get(0).packageName);
		// A tap opens the download page for that package and reports the package and cuid as a
		// comment.
		view.performItemClick(null, 0, 0);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://download.vendor.example/soft/download.aspx?mt=4&sp=10&Identifier=com.daldato.dxhome",
				page.getDataString());
		String line = logged("comments.log", "comment.vendor.example", enc("com.daldato.dxhome@@" + cuid));
		assertTrue(line, line.contains("ResourceType=-600") && line.contains("ResourceID=2") && line.contains("SID=999999999"));
	}

	@Test
	public void launcherBroadcastOpensTheWebFeedbackPageWithItsBridge() throws Exception {
		setOnline(true);
		// The file holds the launcher's uninstall record; its values reach the page URL, with the
		// cuid "c 1" encoded as "c+1".
		File holes = new File(Environment.getExternalStorageDirectory(), "PandaHome2/Scene/Holes");
		holes.mkdirs();
		Files.write(new File(holes, "uninstall_msg.xml").toPath(), ("<persons><cuid>c 1</cuid><productinfo>p</productinfo>"
				+ "<installVersionCode>7</installVersionCode><uninstallVersionCode>8</uninstallVersionCode>"
				+ "<pkg>com.nd.android.pandahome2</pkg></persons>").getBytes(StandardCharsets.UTF_8));
		deliver(new Intent("com.nd.android.pandahome2.NotifyFlashLight").putExtra("pn", "com.nd.android.pandahome2"));
		Intent page = null;
		// The page is started from a worker thread, so the looper is idled and the
		// started-activity queue polled until an intent arrives.
		for (int i = 0; i < 300 && page == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			page = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(AdvertSDKBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertNotNull(app.getPackageManager().resolveActivity(page, 0));
		assertEquals("http://feedback.example/pages/unloadv8?mt=4&pid=6&cuid=c+1&productinfo=p&installVersionCode=7"
				+ "&uninstallVersionCode=8&pkg=com.nd.android.pandahome2", page.getStringExtra("url"));
		AdvertSDKBrowserActivity browser = Robolectric.buildActivity(AdvertSDKBrowserActivity.class, page).setup().get();
		WebView web = browser.findViewById(R.id.ad_webview);
		// The web view gets an UninstallAction object under that name, which the page's script can
		// call.
		assertTrue(shadowOf(web).getJavascriptInterface("UninstallAction") instanceof UninstallAction);

		// The system's removal broadcast for the same uninstall shows no second survey.
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.nd.android.pandahome2")));
		assertEquals(OneKeyOffScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void eachRecordOfTheLaunchersFileKeepsItsOwnValues() throws Exception {
		// The reader's folder is fixed when its class loads, in the external storage of that test.
		File holes = new File((String) ReflectionHelpers.getStaticField(UninstallFeedbackReader.class, "holesDir"));
		holes.mkdirs();
		Files.write(new File(holes, "uninstall_msg.xml").toPath(), ("<list><persons><cuid>c1</cuid></persons>"
				+ "<persons><cuid>c2</cuid></persons></list>").getBytes(StandardCharsets.UTF_8));
		// Two persons records inside one list must come back as two records, each keeping its own
		// cuid.
		List<UninstallFeedbackReader.UninstallRecord> records = UninstallFeedbackReader.readRecords();
		assertEquals("c1", records.get(0).getCuid());
		assertEquals("c2", records.get(1).getCuid());
	}
}
