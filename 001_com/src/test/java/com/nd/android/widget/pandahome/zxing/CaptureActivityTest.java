/*
 * Robolectric tests for the QR scan flow. scan starts capture as the toolbox helper does, builds
 * CaptureActivity and fakes its surface. It then feeds one synthetic camera frame and waits for
 * the result screen's intent; open shows that result and presses its action button. The tests
 * check the intent each kind of content produces: a link, a contact, a plain-text search, and a
 * UTF-8 vCard with or without a charset hint. A shadow Camera whose open throws covers the failure
 * dialog.
 */
package com.nd.android.widget.pandahome.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Contacts;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;


import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.launchertoolbox.CaptureResultActivity;
import com.dalneno.quickhelper.mainui.view.launchertoolbox.ScannerLauncher;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A 640x480 NV21 preview frame with the QR code of text in its middle. */
    private static byte[] frame(String text, Map<EncodeHintType, ?> hints) throws Exception {
        // A 200x200 bit matrix; each true bit becomes one dark luma byte in the frame below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, hints);
        // The NV21 size is width*height luma bytes plus half as many chroma bytes: 640*480*3/2 =
        // 460800.
        byte[] yuv = new byte[640 * 480 * 3 / 2];
        // All bytes start at 0xff (white luma), so only the code's dark modules stand out.
        Arrays.fill(yuv, (byte) 0xff);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) yuv[(140 + y) * 640 + 220 + x] = 0;
        return yuv;
    }

    /** Toolbox "scan" -> camera frame -> the result screen's intent. */
    private static Intent scan(String text) throws Exception {
        return scan(text, null);
    }

    private static Intent scan(String text, Map<EncodeHintType, ?> hints) throws Exception {
        // phone on silent: Robolectric's MediaPlayer cannot load the beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ScannerLauncher.startCapture(RuntimeEnvironment.getApplication());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving the intent proves the manifest declares the capture screen that the helper
        // targets.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, start).setup();
        CaptureActivity a = c.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // surfaceCreated is raised by hand so that the activity's camera is open before the next
        // line reads it.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        // The camera is read from CameraManager's private field because the preview callback must
        // be fired on that same instance.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        shadowOf(camera).invokePreviewCallback(frame(text, hints));
        // The result arrives asynchronously, so the loop sleeps and drains the main looper up to
        // 3000 times (about 30 s of sleep) until the activity finishes after handing off its
        // result.
        for (int i = 0; i < 3000 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent result = shadowOf(a).getNextStartedActivity();
        c.pause().stop().destroy();
        assertEquals(CaptureResultActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(result, 0));
        return result;
    }

    /** Shows the result and taps its action button; returns the intent that the action started. */
    private static Intent open(Intent result, String shown) {
        // The result screen shows the decoded text in result_link; pressing access must start the
        // action's intent and finish the screen.
        Activity r = Robolectric.buildActivity(CaptureResultActivity.class, result).setup().get();
        assertEquals(shown, ((TextView) r.findViewById(R.id.result_link)).getText().toString());
        r.findViewById(R.id.access).performClick();
        assertTrue(r.isFinishing());
        return shadowOf(r).getNextStartedActivity();
    }

    @Test
    public void scannedCodesOpenLinkContactAndSearch() throws Exception {
        // A URL yields ACTION_VIEW on exactly the scanned string.
        Intent link = open(scan("http://example.com/a?b=1"), "http://example.com/a?b=1");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.com/a?b=1", link.getDataString());

        // A vCard becomes a contact insert; N's family;given order comes out as the given name, a
        // space, then the family name, plus the cell number.
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nTEL;TYPE=CELL:5551234\nEND:VCARD";
        Intent contact = open(scan(vcard), vcard);
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Jane Doe", contact.getStringExtra(Contacts.Intents.Insert.NAME));
        assertEquals("5551234", contact.getStringExtra(Contacts.Intents.Insert.PHONE));

        Intent search = open(scan("hello world"), "hello world");
        // Any other text becomes a web search whose word parameter has the space encoded as '+'.
        assertEquals("https://m.baidu.com/s?from=1006401p&word=hello+world", search.getDataString());
    }

    @Test
    public void utf8VCardWithOrWithoutCharsetMark() throws Exception {
        String vcard = "BEGIN:VCARD\nN:张;三丰\nORG:测试公司\nEND:VCARD";
        // The same vCard is scanned once with a UTF-8 charset hint, and once as its UTF-8 bytes
        // read as ISO-8859-1 so that the code carries those bytes unmarked. Both scans must decode
        // back to the original text.
        Intent marked = scan(vcard, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Intent unmarked = scan(new String(vcard.getBytes("UTF-8"), "ISO-8859-1"));
        for (Intent scanned : new Intent[] {marked, unmarked}) {
            Intent contact = open(scanned, vcard);
            assertEquals("三丰 张", contact.getStringExtra(Contacts.Intents.Insert.NAME));
            assertEquals("测试公司", contact.getStringExtra(Contacts.Intents.Insert.COMPANY));
        }
    }

    /** A camera held by another app: Camera.open throws. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * Only this test uses the throwing shadow, so the camera open set off by surfaceCreated fails.
     */
    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatCannotOpenShowsTheHintThenLeaves() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Built without the toolbox intent, since the failure comes before any frame is fed.
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog must show the code_scan_fail_hint string as its message.
        assertEquals(a.getString(R.string.code_scan_fail_hint), shadowOf(d).getMessage().toString());
        // Pressing the positive button and then idling lets the dismissal's posted work run before
        // finishing is checked.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
