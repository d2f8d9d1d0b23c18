/*
 * Robolectric tests for the scan result screen. Each test builds CaptureResultActivity from an
 * intent whose SCAN_RESULT extra holds the raw text. The tests cover how raw bytes are decoded for
 * display, what the action button does for search text, a contact card and a link, and that a new
 * intent picks the button for the new result's kind. They also check the rescan and share buttons.
 * Started activities are read from the shadow rather than launched.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.nd.android.widget.pandahome.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureResultActivityTest {

    /**
     * Builds a fresh, fully set-up activity for one raw result on every call.
     */
    private static Activity show(String raw) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CaptureResultActivity.class).putExtra("SCAN_RESULT", raw);
        return Robolectric.buildActivity(CaptureResultActivity.class, i).setup().get();
    }

    /**
     * Reads the text shown in the result view.
     */
    private static String shown(Activity a) {
        return ((TextView) a.findViewById(R.id.result_link)).getText().toString();
    }

    /**
     * ISO-8859-1 maps each byte to exactly one char, so the activity receives the encoded bytes
     * unchanged and has to decode them itself.
     */
    private static String latin1(byte[] b) throws Exception {
        return new String(b, "ISO-8859-1");
    }

    @Test
    public void rawBytesAreReadAsUtf8ElseGb2312() throws Exception {
        // The same two characters arrive encoded first as UTF-8 and then as GB2312. Both must
        // display as the original text, which requires trying UTF-8 and falling back to GB2312.
        assertEquals("中文", shown(show(latin1("中文".getBytes("UTF-8")))));
        assertEquals("中文", shown(show(latin1("中文".getBytes("GB2312")))));
    }

    @Test
    public void offlineSearchIsRefusedButContactIsAdded() {
        // A null active network makes the device look offline to the activity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Plain text is classed as a search, and the button label shows this.
        Activity search = show("plain words");
        assertEquals("Search", ((TextView) search.findViewById(R.id.access_tv)).getText().toString());
        search.findViewById(R.id.access).performClick();
        // Offline, the search click only shows a toast: the activity stays open and nothing is
        // started.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertNull(shadowOf(search).getNextStartedActivity());

        // A contact card does not need the network, so its click still starts an insert intent.
        Activity contact = show("BEGIN:VCARD\nFN:Ann\nEND:VCARD");
        contact.findViewById(R.id.access).performClick();
        assertEquals(Intent.ACTION_INSERT, shadowOf(contact).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewResultSetsTheButtonForItsOwnKind() {
        Intent contact = new Intent(RuntimeEnvironment.getApplication(), CaptureResultActivity.class).putExtra("SCAN_RESULT", "BEGIN:VCARD\nFN:Ann\nEND:VCARD");
        ActivityController<CaptureResultActivity> running = Robolectric.buildActivity(CaptureResultActivity.class, contact).setup();
        // A relaunch takes the activity's latest intent; Robolectric's takes the one it started with, so
        // that one carries the new result.
        running.newIntent(contact.putExtra("SCAN_RESULT", "plain words"));
        // Draining the main looper lets the activity handle the new intent before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        Activity now = running.get();
        assertEquals("plain words", shown(now));
        // The label moves from the contact kind to Search, so the button follows the latest
        // result.
        assertEquals("Search", ((TextView) now.findViewById(R.id.access_tv)).getText().toString());
    }

    @Test
    public void aLinkWhoseServerDoesNotAnswerIsStillOpened() throws Exception {
        // The link points at a host that is not expected to answer.
        String url = "http://apps.example:9/down.91.com/app";
        Activity a = show(url);
        a.findViewById(R.id.access).performClick();
        // Opening the link is not immediate, so the test waits until the activity is finishing
        // before it reads the started intent.
        Phone.waitFor(a::isFinishing);
        // The started intent carries the link unchanged as its data.
        assertEquals(url, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAndScanAgain() {
        Activity a = show("hello");
        // Rescan starts the capture activity and keeps this screen open.
        a.findViewById(R.id.qrcode_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.share).performClick();
        // Share starts a chooser. The send intent sits in its EXTRA_INTENT, and its text is a
        // fixed prefix followed by the result. After sharing, the screen finishes.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Scanned with QR scan: hello", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(a.isFinishing());
    }
}
