package com.nd.android.backup.sysdata.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.nd.android.backup.sysdata.BackupConfig;
import com.nd.android.backup.sysdata.action.CommonAction;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.model.SmsRecord;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Backs up SMS messages to a CSV file and restores them into the system SMS content provider.
 */
public final class SmsRestorer extends CommonAction {

    /**
     * Overwritten at the start of each public method and shared by every caller; it is only read
     * for the progress string resource.
     */
    private static Context appContext;

    /**
     * Read all SMS from content://sms and write to CSV file. Returns count of records backed up.
     */
    public static int backupSms(ContentResolver resolver, Activity activity,
            String directoryPath, Handler handler) {
        appContext = activity.getApplicationContext();
        ArrayList<SmsRecord> records = new ArrayList<SmsRecord>();

        Uri uri = Uri.parse("content://sms");
        // Queries through the activity's own resolver, not the resolver parameter, and sorts by
        // date descending, so the file lists the newest message first.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, "date desc");
        activity.startManagingCursor(cursor);
        int count = cursor.getCount();
        int counter = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (count > 0) {
            // A cleared running flag ends the loop early; rows read so far stay in memory, but the
            // check before writing then skips the file.
            while (cursor.moveToNext() && BackupConfig.running.get()) {
                counter++;
                ProgressReporter.sendProgress(handler,
                        appContext.getString(R.string.myhone_sms) + "(" + counter + "/" + count + ")");

                String person = cursor.getString(cursor.getColumnIndex("person"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                long timeMillis = cursor.getLong(cursor.getColumnIndex("date"));
                // Both a formatted local-time string and the raw milliseconds are kept; on restore
                // a positive millisecond value overrides the parsed string.
                String dateStr = dateFormat.format(new Date(timeMillis));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int read = cursor.getInt(cursor.getColumnIndex("read"));

                SmsRecord record = new SmsRecord();
                // Escaping must happen here because SmsRecord.toCsv writes its fields unchanged.
                record.setPerson(escapeCsv(person));
                record.setAddress(escapeCsv(address));
                record.setBody(escapeCsv(body));
                record.setDateText(dateStr);
                record.setType(type);
                record.setTimestamp(timeMillis);
                record.setRead(read);
                records.add(record);
            }
            activity.stopManagingCursor(cursor);
            cursor.close();
        }

        // Restore skips this line by starting at index 1, so its column names are never parsed.
        StringBuffer sb = new StringBuffer(
                "type,name,phone,content,date,threadid,orgdate,protocol,read,status,reply_path_present,seen\r\n");
        int result = 0;
        // When running was cleared, nothing is written and 0 is returned; otherwise the file is
        // written even with no messages, holding only the header, and 0 is returned.
        if (BackupConfig.running.get()) {
            if (records.size() > 0) {
                for (int i = 0; i < records.size(); i++) {
                    SmsRecord r = records.get(i);
                    sb.append(r.toCsv() + "\r\n");
                }
                result = records.size();
            }
            FileUtils.writeContent2SDCard(sb.toString(), directoryPath, "sms.csv");
        }
        return result;
    }

    /**
     * Replaces ASCII commas with the full-width comma "，" so a field never splits, and turns CRLF,
     * LF and CR into a space so each record stays on one line; CRLF is handled first, so "a\r\nb"
     * becomes "a b" rather than "a  b". Null passes through unchanged.
     */
    private static String escapeCsv(String value) {
        if (value != null) {
            value = value.replaceAll(",", "，");
            value = value.replaceAll("\r\n", " ");
            value = value.replaceAll("\n", " ");
            value = value.replaceAll("\r", " ");
        }
        return value;
    }

    /**
     * Restore SMS records from a CSV file into the system SMS content provider.
     */
    public static int restoreSms(ContentResolver resolver, Activity activity,
            File directory, Handler handler) {
        appContext = activity.getApplicationContext();
        // A null result skips the restore and returns 0.
        File fullPath = getFile4Dir(directory, "sms.csv");
        int result = 0;

        if (fullPath != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<String> lines = readStringData4File(fullPath);

            if (lines != null && lines.size() > 0) {
                // Counts data lines only, without the header, and is set before any insert; an
                // 11-line file gives 10.
                result = lines.size() - 1;
                Uri uri = Uri.parse("content://sms");
                // Every existing message is deleted before inserting, so a restore replaces the
                // inbox rather than merging with it; this only happens when the file has at least
                // one line.
                resolver.delete(uri, null, null);

                for (int i = 1; i < lines.size(); i++) {
                    ProgressReporter.sendProgress(handler,
                            appContext.getString(R.string.myhone_sms) + "(" + i + "/" + (lines.size() - 1) + ")");

                    // A line with fewer than five comma-separated fields throws inside SmsRecord,
                    // and the exception leaves this method after the delete above has already run.
                    SmsRecord record = new SmsRecord(lines.get(i));
                    ContentValues values = new ContentValues();
                    values.put("type", record.getType());

                    if (!StorageUtils.isEmpty(record.getPerson())) {
                        values.put("person", record.getPerson());
                    }
                    values.put("address", record.getAddress());
                    values.put("body", record.getBody());
                    try {
                        // A date string that fails to parse is ignored by the empty catch, leaving
                        // no date from it.
                        if (!StorageUtils.isEmpty(record.getDateText())) {
                            values.put("date", dateFormat.parse(record.getDateText()).getTime());
                        }
                    } catch (Exception e) {
                    }
                    // A positive timestamp replaces the parsed date; when neither is usable, no
                    // date key is put at all.
                    if (record.getTimestamp() > 0) {
                        values.put("date", record.getTimestamp());
                    }
                    values.put("read", record.getRead());
                    resolver.insert(uri, values);
                }

                // Remove the conversation entry with _id -1
                Uri delUri = Uri.parse("content://mms-sms/conversations");
                resolver.delete(delUri, "_id=?", new String[]{"-1"});
            }
        }
        return result;
    }
}
