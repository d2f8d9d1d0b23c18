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
import com.nd.android.backup.sysdata.model.ContactRecord;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录备份工具类
 * 
 */
public final class CallLogExporter extends CommonAction{
	public static final String BACKUP_FILE_NAME = "call.csv";
	/**
	 * Shared by both methods and overwritten on each call. It is used only to load the progress
	 * strings.
	 */
	private static Context context;


	/**
	 * Returns the number of rows written, and 0 when the run was stopped.
	 */
	public static int exportCallLog(ContentResolver cr, Activity activity, String destDir, Handler handler) {

		context = activity;
		List<ContactRecord> records = new ArrayList<ContactRecord>();
		// 查询通话记录
		Cursor cursor = activity.managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, "type asc,date desc"); //通话类型 asc, 日期 desc
		activity.startManagingCursor(cursor);
		int total = cursor.getCount();
		if (total > 0) {
			int proc = 0;
			while (cursor.moveToNext()) {
				// Breaking here leaves records partly filled. The check at the write step then
				// discards them.
				if(BackupConfig.running.get()==false){
					break;
				}
				proc++;
				ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_calllog)+"("+proc+"/"+total+")");
				ContactRecord line = new ContactRecord();
				// ContactRecord fields serve as generic slots, for example the call type goes in
				// name and the number in phone. This order must match the header below and the
				// field mapping in importCallLog.
				line.setName(cursor.getString(cursor.getColumnIndex("type")));
				line.setPhone(cursor.getString(cursor.getColumnIndex("number")));
				line.setAddress(cursor.getString(cursor.getColumnIndex("date")));
				line.setEmail(cursor.getString(cursor.getColumnIndex("duration")));
				line.setCompany(cursor.getString(cursor.getColumnIndex("new")));
				line.setNote(cursor.getString(cursor.getColumnIndex("name")));
				line.setGroup(cursor.getString(cursor.getColumnIndex("numbertype")));
				line.setExtra(cursor.getString(cursor.getColumnIndex("numberlabel")));
				records.add(line);
			}
		}
		// managedQuery and startManagingCursor each register the cursor once
		activity.stopManagingCursor(cursor);
		activity.stopManagingCursor(cursor);
		cursor.close();
		int size = 0;
		StringBuffer backupDataSb = new StringBuffer("type,phone,date,duration,acknowledged,name,numbertype,numberlabel\r\n");
		// When stopped, no file is written and 0 is returned, even if rows were read.
		if(BackupConfig.running.get()){
			if (records.size() > 0) {
				for (ContactRecord rec : records) {
					String rowContent = rec.toCsv();
					backupDataSb.append(rowContent + "\r\n");
				}
				size = records.size();
			}
			// An empty call log still produces a file that holds only the header line.
			FileUtils.writeContent2SDCard(backupDataSb.toString(), destDir, BACKUP_FILE_NAME);
		}
		return size;
	}

	public static int importCallLog(ContentResolver cr, Activity activity,File srcDir, Handler handler) {


		context = activity;

		// A missing file leaves total at 0, and the existing call log is not touched.
		File file = getFile4Dir(srcDir, BACKUP_FILE_NAME);
		int total = 0;
		if(file!=null){

			List<String> dataLst=readStringData4File(file);
			if(dataLst!=null && dataLst.size()>0){
				// The header line is excluded from the count, so an 11-line file gives 10.
				total = dataLst.size()-1;
				Uri uris = CallLog.Calls.CONTENT_URI;
				// Every existing entry is removed before any row is inserted. A file with only a
				// header therefore passes the check above and leaves the call log empty.
				cr.delete(uris, null, null);
				int proc = 0;
				// Starting at 1 skips the header.
				for(int i=1;i<dataLst.size();i++){
					proc++;
					ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_calllog)+"("+proc+"/"+(dataLst.size()-1)+")");
					ContactRecord rec = new ContactRecord(dataLst.get(i));
					ContentValues values = new ContentValues();
					values.put("type", rec.getName());
					values.put("number", rec.getPhone());
					values.put("date", rec.getAddress());
					values.put("duration", rec.getEmail());
					values.put("new", rec.getCompany());
					values.put("name", rec.getNote());
					values.put("numbertype", rec.getGroup());
					values.put("numberlabel", rec.getExtra());
					cr.insert(uris, values);
				}
			}

		}
		// Counts data lines read, not inserts that succeeded.
		return total;
	}

}
