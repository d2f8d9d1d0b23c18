/*
 * Tests local backup and restore end to end against the seeded providers. setUp opens the backup
 * list and waits for it to load. backupAll goes from the list to the backup screen, selects
 * everything, runs the backup and hands the result back so the list reloads. The tests then unzip
 * the new backup to check its CSVs and row counts, restore it over changed data and compare
 * provider dumps, and check the toast shown when nothing is chosen.
 */
package com.nd.android.backup.sysdata;

import static com.nd.android.backup.sysdata.SysDataHost.tap;
import static com.nd.android.backup.sysdata.SysDataHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;

import com.nd.android.backup.sysdata.common.IoUtils;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SysDataBackupActivityTest {
    /**
     * The list screen, rebuilt for each test in setUp and reused by backupAll.
     */
    SysBackupMainActivity main;

    @Before
    public void setUp() throws Exception {
        SysDataHost.start();
        main = Robolectric.buildActivity(SysBackupMainActivity.class).setup().get();
        waitUntil(() -> main.listView.getAdapter() != null && !main.progressDialog.isShowing());
    }

    /** "More" on the list, everything chosen, backup; back on the list the new backup shows. */
    SysDataBackupActivity backupAll() throws Exception {
        // Footer tab 1 on the list starts the backup screen; the test reads the started intent
        // from the shadow and launches it by hand.
        tap(main.footerView, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SysDataBackupActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0)); // declared in the manifest
        SysDataBackupActivity a = Robolectric.buildActivity(SysDataBackupActivity.class, intent).setup().get();
        waitUntil(() -> a.adapter != null);
        // Select all, then tab 1 starts the backup; completeLayout becomes visible when it ends.
        tap(a.footerView, -1);
        tap(a.footerView, 1);
        waitUntil(() -> a.findViewById(R.id.completeLayout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.completeLayout).performClick();
        // Tapping the completion view finishes with result code 20; passing that result to the
        // list makes it reload, which the test detects by its progress dialog closing.
        assertEquals(20, shadowOf(a).getResultCode());
        shadowOf(main).receiveResult(intent, 20, null);
        waitUntil(() -> !main.progressDialog.isShowing());
        return a;
    }

    @Test
    public void backupWritesZipOfCsvsAndListShowsCounts() throws Exception {
        backupAll();
        assertEquals(1, main.backupItems.size());
        String zip = main.backupItems.get(0).dataPath;
        File dir = new File(BackupConfig.backupDir, "check/");
        ZipUtils.unzip(new File(zip), dir.getPath());
        List<String> contacts = lines(new File(dir, "contacts.csv"));
        // Header plus one row per seeded contact; phone columns are per type, so Zhang's type-1
        // and type-2 numbers come first while Wang's type-3 number follows two single-space
        // columns.
        assertEquals(4, contacts.size());
        assertTrue(contacts.get(1).startsWith("1,Zhang,San,01088886666,13800000001,"));
        assertTrue(contacts.get(1).contains(",zhang@example.com,"));
        assertTrue(contacts.get(3).startsWith("3,Wang,Wu, , ,02166667777,"));
        List<String> sms = lines(new File(dir, "sms.csv"));
        // Header plus four messages; the first data row is the newest one, with its date formatted
        // in local time using the same pattern.
        assertEquals(5, sms.size());
        assertEquals("in_box,0,95588,Card ending 1234 paid 99.50,"
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1500000300000L) + ",1500000300000,1", sms.get(1));
        assertEquals(4, lines(new File(dir, "call.csv")).size());
        // The group file is written with its header even though no groups were seeded.
        assertEquals("groupid,groupName", lines(new File(dir, "contactsgroup.csv")).get(0));
        View row = main.adapter.getView(0, null, main.listView);
        // The list row shows the contact, SMS and call counts of the new backup.
        assertEquals("3", text(row, R.id.item_constants_text));
        assertEquals("4", text(row, R.id.item_sms_text));
        assertEquals("3", text(row, R.id.item_calllog_text));
    }

    @Test
    public void restoreBringsBackWhatWasSaved() throws Exception {
        // Zhang San (raw contact 1) also has a work company and two websites.
        for (String[] row : new String[][] {{"organization", "Example Co", "1", "Manager"},
                {"website", "http://a.example/", null, null}, {"website", "http://b.example/", null, null}}) {
            ContentValues v = new ContentValues();
            v.put("raw_contact_id", 1);
            v.put("mimetype", "vnd.android.cursor.item/" + row[0]);
            v.put("data1", row[1]);
            v.put("data2", row[2]);
            v.put("data4", row[3]);
            SysDataHost.resolver().insert(ContactsContract.Data.CONTENT_URI, v);
        }
        // The dump is taken after the extra rows are added, so the restore must also bring back
        // the organisation and the websites.
        String saved = SysDataHost.dump();
        backupAll();
        // Changes made after the backup: the first contact is removed, a new contact and an SMS
        // are added, and the call log is emptied.
        SysDataHost.resolver().delete(ContactsContract.RawContacts.CONTENT_URI, "_id = 1", null);
        SysDataHost.contact(1, "Zhao", "Liu", new String[] {"13700000000", "2"}, null);
        SysDataHost.sms(2, "10010", "new message", 1600000000000L, 1);
        SysDataHost.resolver().delete(CallLog.Calls.CONTENT_URI, null, null);
        assertFalse(saved.equals(SysDataHost.dump()));

        // Tapping a list row opens the same backup screen with the zip path as dirPath; that
        // screen then restores.
        main.listView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(main.backupItems.get(0).dataPath, intent.getStringExtra("dirPath"));
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
        SysDataBackupActivity a = Robolectric.buildActivity(SysDataBackupActivity.class, intent).setup().get();
        waitUntil(() -> a.adapter != null);
        tap(a.footerView, -1);
        tap(a.footerView, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        waitUntil(() -> !a.progressDialog.isShowing());
        // Dumps leave out row ids and ignore order, so equality means the changes are undone and
        // nothing added after the backup remains.
        assertEquals(saved, SysDataHost.dump());
    }

    @Test
    public void backupWithNothingChosenShowsToast() throws Exception {
        // Started without extras and with nothing selected, tab 1 only shows a toast and the
        // progress layout stays hidden.
        SysDataBackupActivity a = Robolectric.buildActivity(SysDataBackupActivity.class).setup().get();
        waitUntil(() -> a.adapter != null);
        tap(a.footerView, 1);
        assertEquals(a.getString(R.string.myhone_backup_select_nonething), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.main_download_layout).getVisibility());
    }

    static List<String> lines(File f) throws Exception {
        // Backup CSVs are read as GBK.
        return IoUtils.readLines(new FileInputStream(f), "GBK");
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
