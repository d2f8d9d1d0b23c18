/*
 * Drives the backup list screen over files seeded in the backup directory. Each test writes zips
 * with index files, or an old XML backup, and then opens the screen through start(), which waits
 * for loading to finish. The tests check sorting, deletion in edit mode, the empty state, and the
 * one-time conversion of an XML backup into a zip.
 */
package com.nd.android.backup.sysdata;

import static com.nd.android.backup.sysdata.SysDataBackupActivityTest.lines;
import static com.nd.android.backup.sysdata.SysDataBackupActivityTest.text;
import static com.nd.android.backup.sysdata.SysDataHost.tap;
import static com.nd.android.backup.sysdata.SysDataHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.sysdata.backup.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SysBackupMainActivityTest {
    final String dir = BackupConfig.backupDir;

    @Before
    public void setUp() {
        SysDataHost.start();
    }

    /**
     * Returns only once the list has an adapter and the progress dialog is closed, so the list
     * already reflects the seeded files.
     */
    SysBackupMainActivity start() throws Exception {
        SysBackupMainActivity main = Robolectric.buildActivity(SysBackupMainActivity.class).setup().get();
        waitUntil(() -> main.listView.getAdapter() != null && !main.progressDialog.isShowing());
        return main;
    }

    /**
     * Seeds one backup: a zero-filled zip of kb kilobytes dated time, plus index/<name>.txt whose
     * CRLF lines hold the counts the list shows, the first being the contact count.
     */
    void backup(String name, int kb, long time, String counts) {
        FileUtils.writeContent2SDCard(new byte[kb * 1024], dir, name + ".zip");
        new File(dir, name + ".zip").setLastModified(time);
        FileUtils.writeContent2SDCard(counts, dir + "index/", name + ".txt");
    }

    @Test
    public void sortsBySizeAndDateAndDeletesChosenBackups() throws Exception {
        // The older backup is the larger one, so size order and date order put different items
        // first.
        backup("20200101000000", 3, 1577836800000L, "1\r\n2\r\n3\r\n0\r\n");
        backup("20210101000000", 1, 1609459200000L, "4\r\n5\r\n6\r\n0\r\n");
        SysBackupMainActivity main = start();
        assertEquals(2, main.backupItems.size());
        ViewGroup menu = (ViewGroup) main.sortPopup.getContentView();
        // Menu entry 0 sorts by size, largest first: the 3 KB backup leads, shown as 3.0KB with
        // its index count 1 as contacts.
        menu.getChildAt(0).performClick();
        assertEquals("3.0KB", main.backupItems.get(0).size);
        assertEquals("1", text(main.adapter.getView(0, null, main.listView), R.id.item_constants_text));
        // Entry 2 sorts by date, newest first, which brings the 2021 backup to the top.
        menu.getChildAt(2).performClick();
        assertTrue(main.backupItems.get(0).dataPath.endsWith("20210101000000.zip"));

        // Tab 0 enters edit mode: the edit footer and the row check boxes become visible.
        tap(main.footerView, 0);
        assertEquals(View.VISIBLE, main.editFooterView.getVisibility());
        assertEquals(View.VISIBLE, main.adapter.getView(0, null, main.listView).findViewById(R.id.ck_item).getVisibility());
        // Select all, then tab 1 deletes after the dialog is confirmed; both zips and their index
        // files go, and the empty-state title shows.
        tap(main.editFooterView, -1);
        tap(main.editFooterView, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        waitUntil(() -> main.backupItems.isEmpty() && !main.progressDialog.isShowing());
        assertFalse(new File(dir, "20200101000000.zip").exists());
        assertFalse(new File(dir, "index/20210101000000.txt").exists());
        assertTrue(main.findViewById(R.id.framework_viewfactory_no_data_title).isShown());
    }

    @Test
    public void oldXmlBackupIsConvertedOnce() throws Exception {
        // A GBK XML backup in the older format, holding one contact, one SMS and one call, which
        // the screen converts when it starts.
        FileUtils.writeContent2SDCard("<?xml version=\"1.0\" encoding=\"GBK\"?><backup>"
                + "<contant display_name=\"Zhang San\"><phones><phone data2=\"2\">13800000001</phone>"
                + "<phone data2=\"1\">01088886666</phone></phones><emails><email data2=\"1\">zhang@example.com</email></emails></contant>"
                + "<sms person=\"0\" address=\"10086\" date=\"1500000000000\" type=\"1\" read=\"1\"><body>Hello%2C+world</body></sms>"
                + "<callLog type=\"1\" number=\"10086\" date=\"1500000000000\" duration=\"30\" new=\"0\" name=\"\" numbertype=\"0\" numberlabel=\"\"/>"
                + "</backup>", dir, "old1.xml");
        SysBackupMainActivity main = start();
        assertEquals(1, main.backupItems.size());
        View row = main.adapter.getView(0, null, main.listView);
        assertEquals("1", text(row, R.id.item_constants_text));
        assertEquals("1", text(row, R.id.item_sms_text));
        assertEquals("1", text(row, R.id.item_calllog_text));
        ZipUtils.unzip(new File(dir, "old1.zip"), dir + "check");
        // The data2=1 number comes before the data2=2 number in the CSV, although the XML lists
        // them the other way round; the URL-encoded body is decoded and its comma made full-width.
        assertTrue(lines(new File(dir, "check/contacts.csv")).get(1).contains(",01088886666,13800000001,"));
        assertTrue(lines(new File(dir, "check/sms.csv")).get(1).startsWith("in_box,0,10086,Hello， world,"));
        // old.txt records the name of the converted XML file.
        assertEquals("old1.xml", lines(new File(dir, "old.txt")).get(0));

        // Because old1.xml is listed in old.txt, a restart does not convert it again even though
        // its zip is gone.
        new File(dir, "old1.zip").delete();
        start();
        assertFalse(new File(dir, "old1.zip").exists());
    }
}
