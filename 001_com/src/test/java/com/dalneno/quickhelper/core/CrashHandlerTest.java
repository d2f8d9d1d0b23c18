/*
 * Crashes a plain thread, then waits for the error dialog. It then reads every saved crash file,
 * checks the dialog text, presses OK and waits for the process kill recorded by Robolectric.
 */
package com.dalneno.quickhelper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalneno.quickhelper.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** An uncaught exception is saved, the error dialog shows, OK ends the process. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsSavedShownAndEndsTheApp() throws Exception {
        // The handler is installed when the application is created; nothing in this test installs
        // it.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        File dir = new File(StoragePaths.ROOT_DIR + "/crash");
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        crashing.start();
        // The dialog is shown through the main looper, which waitFor keeps idling.
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String saved = "";
        // listFiles returns null if the crash directory was never created, and the loop would then
        // throw. All files are joined, so the check does not depend on their names or count.
        for (File f : dir.listFiles()) {
            saved += new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
        }
        assertTrue(saved.contains("boom"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.dalneno.quickhelper.R.string.crashhandler_error_dialog_content),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ShadowProcess only records the kill, so the test JVM keeps running and the wait ends
        // once the pid is marked.
        Phone.waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
