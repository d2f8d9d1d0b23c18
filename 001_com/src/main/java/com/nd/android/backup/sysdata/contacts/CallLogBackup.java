/*
 * Copies the device call log to a CSV file named call.csv and writes it back from such a file.
 * backupCalls reads every call row through the content resolver into CallRecord objects, then
 * joins their CSV lines under a header line and saves the text. restoreCalls reads the lines back,
 * skips the header, clears the call log and inserts one row per line. Both set the shared static
 * context so progress messages can load their label string, and both send one progress message per
 * record to the given handler.
 */
package com.nd.android.backup.sysdata.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;

import com.nd.android.backup.sysdata.BackupConfig;
import com.nd.android.backup.sysdata.action.CommonAction;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.model.CallRecord;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallLogBackup extends CommonAction {
    /**
     * Set by each public method on entry and read only for string lookups during that call.
     */
    private static Context context = null;

    public static int backupCalls(Activity activity, String callBakPath, Handler handler) {
        context = activity;
        List list = new ArrayList();
        // Rows come grouped by call type and, within each type, newest first.
        Cursor managedQuery = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "type asc,date desc");
        activity.startManagingCursor(managedQuery);
        int count = managedQuery.getCount();
        int i;
        if (count > 0) {
            i = 0;
            // Clearing BackupConfig.running ends the loop early; the check below then skips
            // writing the file and the method returns 0.
            while (managedQuery.moveToNext() && BackupConfig.running.get()) {
                i++;
                ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_calllog) + "(" + i + "/" + count + ")");
                CallRecord callRecord = new CallRecord();
                // Each provider column goes to a fixed CallRecord setter, and restoreCalls puts
                // the matching getter back under the same column name, so a round trip keeps every
                // column in place whatever the setter names suggest.
                callRecord.setNumber(managedQuery.getString(managedQuery.getColumnIndex("type")));
                callRecord.setAddress(managedQuery.getString(managedQuery.getColumnIndex("number")));
                callRecord.setCallDate(managedQuery.getString(managedQuery.getColumnIndex("date")));
                callRecord.setDuration(managedQuery.getString(managedQuery.getColumnIndex("duration")));
                callRecord.setCallType(managedQuery.getString(managedQuery.getColumnIndex("new")));
                callRecord.setCallName(managedQuery.getString(managedQuery.getColumnIndex("name")));
                callRecord.setLocation(managedQuery.getString(managedQuery.getColumnIndex("numbertype")));
                callRecord.setNote(managedQuery.getString(managedQuery.getColumnIndex("numberlabel")));
                list.add(callRecord);
            }
        }
        // The cursor is released from the activity's management before it is closed by hand.
        activity.stopManagingCursor(managedQuery);
        managedQuery.close();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("type,phone,date,duration,acknowledged,name,numbertype,numberlabel\r\n");
        if (BackupConfig.running.get()) {
            if (list.size() > 0) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    stringBuffer.append(((CallRecord) it.next()).toCsv() + "\r\n");
                }
                i = list.size();
            } else {
                // With no rows, the result is 0, but the file below is still written, holding only
                // the header line.
                i = 0;
            }
            FileUtils.writeContent2SDCard(stringBuffer.toString(), callBakPath, "call.csv");
        } else {
            i = 0;
        }
        return i;
    }

    public static int restoreCalls(ContentResolver contentResolver, Activity activity, File smsBackup, Handler handler) {
        context = activity;
        File callFile = getFile4Dir(smsBackup, "call.csv");
        int i = 0;
        // A missing file, or one with no lines, leaves the call log untouched and returns 0.
        if (callFile != null) {
            List lines = readStringData4File(callFile);
            if (lines != null && lines.size() > 0) {
                // The first line is the CSV header.
                i = lines.size() - 1;
                Uri uri = CallLog.Calls.CONTENT_URI;
                // Every existing call-log row is deleted before any insert, so the restore
                // replaces the log rather than merging into it. For a header plus 3 lines, 3 is
                // returned and progress runs from 1/3 to 3/3.
                contentResolver.delete(uri, null, null);
                for (int i2 = 1; i2 < lines.size(); i2++) {
                    ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_calllog) + "(" + i2 + "/" + (lines.size() - 1) + ")");
                    CallRecord callRecord = new CallRecord((String) lines.get(i2));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("type", callRecord.getNumber());
                    contentValues.put("number", callRecord.getAddress());
                    contentValues.put("date", callRecord.getCallDate());
                    contentValues.put("duration", callRecord.getDuration());
                    contentValues.put("new", callRecord.getCallType());
                    contentValues.put("name", callRecord.getCallName());
                    contentValues.put("numbertype", callRecord.getLocation());
                    contentValues.put("numberlabel", callRecord.getNote());
                    contentResolver.insert(uri, contentValues);
                }
            }
        }
        return i;
    }
}
