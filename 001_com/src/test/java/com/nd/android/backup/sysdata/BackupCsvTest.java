/*
 * Round-trips each kind of backup CSV row through its string constructor and toCsv: contact
 * details, group key-value pairs, SMS rows, call rows and call-log rows. Each test sets or parses
 * fields, rebuilds a record from the line, and checks how values, nulls and commas come back.
 */
package com.nd.android.backup.sysdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.android.backup.sysdata.model.CallRecord;
import com.nd.android.backup.sysdata.model.ContactDetail;
import com.nd.android.backup.sysdata.model.ContactRecord;
import com.nd.android.backup.sysdata.model.KeyValueRecord;
import com.nd.android.backup.sysdata.model.SmsRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CSV rows that backups hold, written and read back. */
@RunWith(RobolectricTestRunner.class)
public class BackupCsvTest {
    @Test
    public void contactRowKeepsEveryColumnAndNulls() {
        ContactDetail c = new ContactDetail();
        c.setRecordId("7");
        c.setName("Li, Jr.");
        // The two setCompany calls are expected to read back joined by '#', not with the second
        // replacing the first.
        c.setCompany("13800000001");
        c.setCompany("13900000002");
        c.setDeleted("1");
        c.setSyncId("555");
        String line = c.toCsv();
        // String.split drops trailing empty fields, so 37 counts the columns up to the last
        // non-empty one.
        assertEquals(37, line.split(",").length);
        ContactDetail back = new ContactDetail(line);
        // A comma inside a contact name comes back as a full-width comma rather than as an extra
        // column.
        assertEquals("Li， Jr.", back.getName());
        // A field that was never set reads back as null, not as an empty string.
        assertNull(back.getHomeAddress());
        assertEquals("13800000001#13900000002", back.getCompany());
        assertEquals("1", back.getDeleted());
        assertEquals("555", back.getSyncId());
        assertEquals(line, back.toCsv());
    }

    @Test
    public void groupRowKeepsTitleWithCommaOrEmpty() {
        KeyValueRecord group = new KeyValueRecord();
        group.setKey("5");
        group.setValue("Friends, family");
        // Unlike a contact name, a group title keeps its ASCII comma through the round trip, and
        // an empty title stays empty rather than null.
        assertEquals("Friends, family", new KeyValueRecord(group.toCsv()).getValue());
        group.setValue("");
        assertEquals("", new KeyValueRecord(group.toCsv()).getValue());
    }

    @Test
    public void smsRowKeepsBoxTimeAndReadState() {
        // Columns run box name, person, address, body, formatted date, millisecond timestamp and
        // read flag; out_box maps to type 2.
        SmsRecord out = new SmsRecord("out_box,0,10086,hi,2017-07-14 10:40:00,1500000000123,1");
        assertEquals(2, out.getType());
        assertEquals(1500000000123L, out.getTimestamp());
        assertEquals(1, out.getRead());
        assertEquals("out_box,0,10086,hi,2017-07-14 10:40:00,1500000000123,1", out.toCsv());
        // A five-column row: the box name other maps to type 3, the empty person to null and the
        // missing timestamp to 0.
        SmsRecord draft = new SmsRecord("other,,10086,hi，there,2017-07-14 10:40:00");
        assertEquals(3, draft.getType());
        assertNull(draft.getPerson());
        assertEquals(0L, draft.getTimestamp());
    }

    @Test
    public void callRowKeepsItsEightColumns() {
        // The eight values line up with a call entry's type, number, date, duration, new flag,
        // name, number type and label.
        String line = "2,13900000002,1500000500000,45,0,Li Si,2,work";
        assertEquals(line, new ContactRecord(line).toCsv());
    }

    @Test
    public void callLogRowKeepsCommasAndNulls() {
        CallRecord call = new CallRecord();
        call.setNumber("1");
        call.setAddress("10086");
        call.setCallName("Li, Si");
        call.setNote("home, old");
        CallRecord back = new CallRecord(call.toCsv());
        assertEquals("Li, Si", back.getCallName());
        assertEquals("10086", back.getAddress());
        assertEquals("home, old", back.getNote());
        assertNull(back.getLocation());
    }

    @Test
    public void callRowWithEmptyNameAndLabelReadsBack() {
        // An empty name and a trailing empty label must still give the identical line, trailing
        // comma included.
        String line = "1,10086,1500000000000,30,0,,0,";
        assertEquals(line, new ContactRecord(line).toCsv());
    }
}
