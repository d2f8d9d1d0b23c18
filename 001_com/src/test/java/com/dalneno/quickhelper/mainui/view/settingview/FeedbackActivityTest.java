/*
 * A Robolectric test of the feedback form's checks and its submission. Blank content and a
 * malformed contact each give their own toast and keep the screen open. A valid entry is posted,
 * the screen finishes with a success toast, and the server's feedback log is read back to check
 * the posted content field.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dalneno.quickhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsCheckedThenPostedToTheServer() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = a.findViewById(R.id.feedback_content), contact = a.findViewById(R.id.feedback_email);

        // Enters a 300-character run of x; the field keeps only 250, so the input has a length
        // cap.
        content.setText(new String(new char[300]).replace('\0', 'x'));
        assertEquals(250, content.getText().length());
        // Content that is only whitespace counts as empty.
        content.setText(" ");
        contact.setText("me@example.com");
        a.findViewById(R.id.feedbakc_submit_btn).performClick();
        assertEquals(a.getString(R.string.quick_helper_setting_feedback_content_none), ShadowToast.getTextOfLatestToast());

        // nanoTime makes the marker unique per run, so the log search finds this submission rather
        // than an older one.
        String marker = "crash-on-start-" + System.nanoTime();
        content.setText(marker);
        // A contact in this form is refused with the contact toast, and the screen stays open.
        contact.setText("me at example");
        a.findViewById(R.id.feedbakc_submit_btn).performClick();
        assertEquals(a.getString(R.string.quick_helper_setting_feedback_contact_none), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // A phone number with a plus sign and dashes is accepted as a contact.
        contact.setText("+86138-0013-8000");
        a.findViewById(R.id.feedbakc_submit_btn).performClick();
        // Waits up to about 30 seconds for the background post to finish the activity, then drains
        // the looper so the success toast is shown.
        for (int i = 0; i < 3000 && !a.isFinishing(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.quick_helper_setting_feedback_success_tips), ShadowToast.getTextOfLatestToast());
        // The log directory comes from the stub.server.var system property and falls back to a
        // relative path.
        String log = new String(Files.readAllBytes(new File(System.getProperty("stub.server.var", "../stubs/server/var"), "feedback.log").toPath()), "UTF-8");
        // Finds the last occurrence of the marker, then the last content= before it, and keeps the
        // rest of that line. For example, a line ending in content=abc yields abc.
        String sent = log.substring(log.lastIndexOf("content=", log.lastIndexOf(marker)) + "content=".length()).split("\n")[0];
        // The posted value is URL-encoded. Decoded, it must be a fixed tag, then the content, then
        // @ and the contact.
        assertEquals("#\u53cc\u5f00\u52a9\u624b#" + marker + "@+86138-0013-8000", URLDecoder.decode(sent, "UTF-8"));
    }
}
