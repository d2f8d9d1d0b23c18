/*
 * Runs cloud backup and restore through SysDataCloudBackupActivity against an HTTP server, each
 * test under a fresh session id so that uploads from other tests do not show. open builds the
 * activity from the sessionid and isRestore extras, and run selects rows and starts the action,
 * confirming a restore. Rows 0 to 3 hold contacts, SMS, calls and launcher data. The tests check
 * upload listings through CloudApi, row times, restored provider dumps, failure toasts when the
 * server is unreachable or holds nothing, and the broadcast exchange with the launcher host.
 */
package com.nd.android.backup.sysdata;

import static com.nd.android.backup.sysdata.SysDataHost.tap;
import static com.nd.android.backup.sysdata.SysDataHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Needs the stand-in server (bash stubs/server/run.sh start). */
@RunWith(RobolectricTestRunner.class)
public class SysDataCloudBackupActivityTest {
    /**
     * Unique per test instance, so the server holds nothing for it until the test uploads.
     */
    final String session = "test-" + UUID.randomUUID();

    @Before
    public void setUp() {
        SysDataHost.start();
    }

    SysDataCloudBackupActivity open(String sessionId, boolean restore) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SysDataCloudBackupActivity.class)
                .putExtra("sessionid", sessionId).putExtra("isRestore", restore);
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
        SysDataCloudBackupActivity a = Robolectric.buildActivity(SysDataCloudBackupActivity.class, intent).setup().get();
        waitUntil(() -> a.adapter != null);
        return a;
    }

    /** Chooses the rows and taps the action button; a restore is confirmed. */
    static void run(SysDataCloudBackupActivity a, int... rows) throws Exception {
        for (int row : rows) {
            a.listView.performItemClick(null, row, row);
        }
        tap(a.footerView, 1);
        // A restore asks for confirmation; idling the main looper lets the positive button's click
        // handling run.
        if (a.restoreMode) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String time(SysDataCloudBackupActivity a, int row) {
        return a.items.get(row).timeText;
    }

    @Test
    public void cloudBackupThenRestoreOfContactsAndSms() throws Exception {
        String saved = SysDataHost.dump();
        SysDataCloudBackupActivity a = open(session, false);
        String unknown = a.getString(R.string.myhone_backup_unkown);
        // Nothing has been uploaded yet, so the time column shows the unknown text.
        assertEquals(unknown, time(a, 0));
        a.listView.performItemClick(null, 0, 0);
        // Row 0 is already chosen, yet select-all gives a count of 4, so each row is counted once;
        // the second select-all tap clears everything.
        tap(a.footerView, -1); // select all after one row: each row once
        assertTrue(a.actionButton.getText().toString().endsWith("(4)"));
        tap(a.footerView, -1);
        // Choosing row 1 by its check box, then row 0 through run, uploads contacts and SMS only.
        a.listView.getChildAt(1).findViewById(R.id.ck_item).performClick(); // row 1 by its check box
        run(a, 0);
        waitUntil(() -> a.findViewById(R.id.completeLayout).getVisibility() == View.VISIBLE);
        String list = CloudApi.list(a, session).text;
        assertTrue(list, list.contains("\"contacts.zip\"") && list.contains("\"sms.zip\"") && !list.contains("call.zip"));

        SysDataCloudBackupActivity shown = open(session, true);
        // Uploaded rows now show a date and time, while row 2 keeps the unknown text.
        assertTrue(time(shown, 0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(time(shown, 1).matches("\\d{4}-.*"));
        assertEquals(unknown, time(shown, 2));

        // Clears all SMS and adds a contact so the restore of rows 0 and 1 has something to undo;
        // calls are left as they are.
        SysDataHost.resolver().delete(SysDataHost.SMS, null, null);
        SysDataHost.contact(1, "Zhao", "Liu", new String[] {"13700000000", "2"}, null);
        assertFalse(saved.equals(SysDataHost.dump()));
        run(shown, 0, 1);
        waitUntil(() -> !shown.progressDialog.isShowing());
        assertEquals(saved, SysDataHost.dump());

        // A fresh session sees none of this session's uploads.
        SysDataCloudBackupActivity other = open("test-" + UUID.randomUUID(), true);
        assertEquals(unknown, time(other, 0));
        assertEquals(unknown, time(other, 1));
    }

    @Test
    public void restoreOfWhatTheCloudLacksSaysItFailed() throws Exception {
        // Nothing was uploaded under this session, so restoring row 0 is expected to end with the
        // failure toast.
        SysDataCloudBackupActivity a = open(session, true);
        run(a, 0);
        waitUntil(() -> !a.progressDialog.isShowing());
        assertEquals("恢复失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupWhoseUploadFailsIsNotShownComplete() throws Exception {
        SysDataCloudBackupActivity a = open(session, false);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            run(a, 1);
            // Waits for the background work to stop, then idles the main looper so its results
            // reach the screen.
            waitUntil(() -> !BackupConfig.running.get());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // A failed upload leaves the completion view hidden, the footer usable and nothing listed
        // on the server.
        assertEquals(View.GONE, a.findViewById(R.id.completeLayout).getVisibility());
        assertEquals(View.VISIBLE, a.footerView.getVisibility());
        assertFalse(CloudApi.list(a, session).text.contains("sms.zip"));
    }

    @Test
    public void listFailsWhenServerCannotBeReached() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            SysDataCloudBackupActivity a = open(session, true);
            shadowOf(Looper.getMainLooper()).idle();
            // Opening in restore mode fetches the list; with the server unreachable, it shows the
            // list-failure toast and keeps unknown times.
            assertEquals("获取备份列表失败", ShadowToast.getTextOfLatestToast());
            assertEquals(a.getString(R.string.myhone_backup_unkown), time(a, 0));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void launcherDataGoesThroughTheHost() throws Exception {
        // The launcher host: writes its data on a backup request, reads it back on a restore request.
        final String[] restored = new String[1];
        // The reply actions end in _RETURN and are not in the filter, so the receiver never hears
        // its own replies; one filter covers both request actions through an anonymous subclass's
        // initializer.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String path = intent.getStringExtra("backupPath");
                if (intent.getAction().endsWith("BACKUP")) {
                    FileUtils.writeContent2SDCard("screens=3", path, "home.txt");
                    context.sendBroadcast(new Intent("action_myphone_mybackup_CALL_BACKUP_RETURN").putExtra("ret", "ok"));
                } else {
                    restored[0] = new File(path, "home.txt").exists() ? "home.txt" : null;
                    context.sendBroadcast(new Intent("action_myphone_mybackup_CALL_RESTORE_RETURN")
                            .putExtra("ret", context.getString(R.string.settings_backup_restore_success)));
                }
            }
        }, new IntentFilter("action_myphone_mybackup_CALL_BACKUP") {{ addAction("action_myphone_mybackup_CALL_RESTORE"); }});
        SysDataCloudBackupActivity a = open(session, false);
        // Row 3 is the launcher data; its upload is listed as 91home.zip.
        run(a, 3);
        waitUntil(() -> a.findViewById(R.id.completeLayout).getVisibility() == View.VISIBLE);
        assertTrue(CloudApi.list(a, session).text.contains("\"91home.zip\""));

        SysDataCloudBackupActivity r = open(session, true);
        run(r, 3);
        // Restoring launcher data finishes the activity with result code 55 once the host reports
        // success.
        waitUntil(() -> r.isFinishing());
        assertEquals("home.txt", restored[0]);
        assertEquals(55, shadowOf(r).getResultCode());
    }

    @Test
    public void launcherDataWithoutHostReplyShowsToast() throws Exception {
        SysDataCloudBackupActivity a = open(session, false);
        run(a, 3);
        // No receiver answers; after ten seconds of main-looper time the screen is expected to
        // show the no-launcher-data toast and clear the running flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(a.getString(R.string.myhone_backup_home_no_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(BackupConfig.running.get());
    }
}
