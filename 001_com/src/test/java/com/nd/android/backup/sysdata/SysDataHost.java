/*
 * Sets up the device side for the backup tests. start mounts external storage, empties the backup
 * directory, registers the contacts, SMS and call-log providers under their authorities, and seeds
 * three contacts, four messages and three calls through the helpers. Tests use the same helpers to
 * change data later. dump turns chosen provider columns into sorted text for before-and-after
 * comparison, while waitUntil and tap drive the UI from the tests.
 */
package com.nd.android.backup.sysdata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;

import com.android.providers.contacts.CallLogProvider;
import com.android.providers.contacts.ContactsProvider2;
import com.android.providers.telephony.SmsProvider;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.view.FooterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The phone's part for the backup tests: a mounted SD card and the three providers with a new user's data. */
final class SysDataHost {
    static final Uri SMS = Uri.parse("content://sms");

    static void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Backups left by an earlier test would otherwise appear in the list.
        FileUtils.deleteDir4SDCard(BackupConfig.backupDir);
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // Phones come as number and type pairs; Zhang San is inserted first, and later tests treat
        // him as raw contact 1.
        contact(0, "Zhang", "San", new String[] {"13800000001", "2", "01088886666", "1"}, "zhang@example.com");
        contact(1, "Li", "Si", new String[] {"13900000002", "2"}, null);
        contact(0, "Wang", "Wu", new String[] {"02166667777", "3"}, null);
        sms(1, "10086", "Your balance is 20 yuan", 1500000000123L, 1);
        sms(2, "13800000001", "See you at 8", 1500000100000L, 1);
        sms(1, "13800000001", "OK", 1500000200000L, 0);
        sms(1, "95588", "Card ending 1234 paid 99.50", 1500000300000L, 1);
        call(1, "13800000001", 1500000000000L, 60);
        call(2, "13900000002", 1500000500000L, 0);
        call(3, "10086", 1500000900000L, 0);
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static void contact(int starred, String family, String given, String[] phones, String email) {
        ContentValues v = new ContentValues();
        v.put("starred", starred);
        // The new raw contact's id is the last segment of the returned Uri.
        long id = Long.parseLong(resolver().insert(ContactsContract.RawContacts.CONTENT_URI, v).getLastPathSegment());
        data(id, "vnd.android.cursor.item/name", given, family);
        // Steps two at a time: phones[i] is the number and phones[i + 1] its type; an array of odd
        // length would throw on its last element.
        for (int i = 0; i < phones.length; i += 2) {
            data(id, "vnd.android.cursor.item/phone_v2", phones[i + 1], phones[i]);
        }
        if (email != null) {
            // Email rows always use type 1.
            data(id, "vnd.android.cursor.item/email_v2", "1", email);
        }
    }

    /** data1 holds the number, address or (for names) nothing; data2 the type or given name; data3 the family name. */
    private static void data(long rawId, String mime, String data2, String value) {
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", rawId);
        v.put("mimetype", mime);
        v.put("data2", data2);
        v.put(mime.endsWith("/name") ? "data3" : "data1", value);
        resolver().insert(ContactsContract.Data.CONTENT_URI, v);
    }

    static void sms(int type, String address, String body, long date, int read) {
        ContentValues v = new ContentValues();
        // Every seeded message has person 0.
        v.put("person", 0);
        v.put("type", type);
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        v.put("read", read);
        resolver().insert(SMS, v);
    }

    static void call(int type, String number, long date, int duration) {
        ContentValues v = new ContentValues();
        v.put("type", type);
        v.put("number", number);
        v.put("date", date);
        v.put("duration", duration);
        // Every seeded call is stored with new set to 0.
        v.put("new", 0);
        resolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** What the phone holds, one sorted line a row, to compare before and after. */
    static String dump() {
        return rows(ContactsContract.Data.CONTENT_URI, "mimetype,data1,data2,data3", "data1 IS NOT NULL OR data3 IS NOT NULL")
                + rows(ContactsContract.RawContacts.CONTENT_URI, "starred", null)
                + rows(SMS, "type,address,body,date,read", null)
                + rows(CallLog.Calls.CONTENT_URI, "type,number,date,duration", null);
    }

    private static String rows(Uri uri, String columns, String where) {
        List<String> lines = new ArrayList<String>();
        // Only the named columns are read, so row ids never enter the comparison.
        Cursor c = resolver().query(uri, columns.split(","), where, null, null);
        while (c.moveToNext()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // A null value is appended as the text null, so a missing value still differs from
                // an empty one.
                sb.append(c.getString(i)).append('|');
            }
            lines.add(sb.toString());
        }
        c.close();
        // Sorting makes the text independent of row order; each block is the URI, a space, the
        // bracketed list and a newline.
        Collections.sort(lines);
        return uri + " " + lines + "\n";
    }

    /** Runs the main thread until the background work has brought the condition about. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 3000 rounds of idling the main looper and sleeping 10 ms, about 30 seconds,
        // before the assertion fails.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps footer tab i (-1: the select-all indicator). */
    static void tap(FooterView footer, int i) {
        // The select-all indicator is the first child of view 99; view 199 is the tab, looked up
        // in the footer itself for tab 0 and inside getSecondTab for any other index, so tap(f, 1)
        // and tap(f, 2) both reach the second tab.
        View v = i < 0 ? ((android.view.ViewGroup) footer.findViewById(99)).getChildAt(0)
                : i == 0 ? footer.findViewById(199) : footer.getSecondTab().findViewById(199);
        v.performClick();
    }
}
