/*
 * Backs up the device call log to a call.csv file and restores the log from one. Backup reads
 * every CallLog row into a CallVo, reports progress through HandlerAction, then writes a header
 * line and one line per call. Restore finds call.csv through CommonAction, deletes the whole call
 * log, and inserts one row for each line after the header. Both entry points store the Activity in
 * ctx before its string resources are used.
 */
package com.nd.android.backup.sysdata.action;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;

import com.nd.android.backup.sysdata.BackupContants;
import com.nd.android.backup.sysdata.domain.CallVo;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallAction extends CommonAction {

	/**
	 * Set by backupCalls and restoreCalls, and read for the progress labels, so getCallList
	 * depends on backupCalls having set it.
	 */
	private static Context ctx;

	public static int backupCalls(ContentResolver cr, Activity context,
			String backupDir, Handler handler) {
		ctx = context;
		int result = 0;
		List<CallVo> callList = getCallList(cr, context, handler);
		// The buffer starts with the header row, so an empty call log still gives a file holding
		// just that line.
		StringBuffer sb = new StringBuffer(CallVo.getTitle());
		// If the flag was cleared, even during reading, no file is written and 0 is returned.
		if (BackupContants.run.get()) {
			if (callList != null && callList.size() > 0) {
				for (CallVo call : callList) {
					sb.append(call.composeData() + "\r\n");
				}
				// Counts the calls read, not the lines written, so the header is not included.
				result = callList.size();
			}
			FileUtils.writeContent2SDCard(sb.toString(), backupDir, "call.csv");
		}
		return result;
	}

	private static List<CallVo> getCallList(ContentResolver cr, Activity context, Handler handler) {
		List<CallVo> list = new ArrayList<CallVo>();
		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, null, null,
				null, "type asc,date desc");// 按电话类型升序、时间降序排列
		// Ties the cursor to the Activity's lifecycle; it is released and closed after the loop.
		context.startManagingCursor(cursor);
		int totalNum = cursor.getCount();
		int curNum = 0;
		if(totalNum>0){
			while (cursor.moveToNext()) {
				// Checking the flag on each row lets a cancel stop reading partway through the
				// log.
				if (!BackupContants.run.get()) {
					break;
				}
				curNum++;
				// curNum starts at 1, so the third of 120 rows shows "(3/120)".
				HandlerAction.updateMessage(handler,
						ctx.getString(R.string.myhone_calllog) + "(" + curNum + "/" + totalNum
								+ ")");
				CallVo call = new CallVo();
				call.setType(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.TYPE)));
				call.setPhone(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.NUMBER)));
				call.setDate(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.DATE)));
				call.setDuration(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.DURATION)));
				call.setAcknowledged(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.NEW)));
				call.setName(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME)));
				call.setNumbertype(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE)));
				call.setNumberlabel(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL)));
				list.add(call);
			}
		}
		context.stopManagingCursor(cursor);
		cursor.close();
		return list;
	}

	public static int restoreCalls(ContentResolver cr, Activity context,
			File backupDir, Handler handler) {
		ctx = context;
		int result = 0;
		File f = getFile4Dir(backupDir, "call.csv");
		List<String> callList = null;
		if (f != null) {
			callList = readStringData4File(f);
			if (callList != null && callList.size() > 0) {
				// The first line is the header, so a 5-line file gives 4. A file with only the
				// header gives 0 but still clears the call log below.
				result = callList.size() - 1;
				Uri uri = CallLog.Calls.CONTENT_URI;
				ContentResolver resolver = cr;
				// Every existing call log entry is deleted first, so a restore replaces the log
				// instead of merging into it.
				resolver.delete(uri, null, null);
				for (int i = 1; i < callList.size(); i++) {
					HandlerAction.updateMessage(handler,
							ctx.getString(R.string.myhone_calllog) + "(" + (i) + "/" + (callList.size() - 1)
									+ ")");
					// Each data line is rebuilt into a CallVo, and its fields go to the same
					// CallLog columns that backup read.
					CallVo call = new CallVo(callList.get(i));
					ContentValues values = new ContentValues();
					values.put(CallLog.Calls.TYPE, call.getType());
					values.put(CallLog.Calls.NUMBER, call.getPhone());
					values.put(CallLog.Calls.DATE, call.getDate());
					values.put(CallLog.Calls.DURATION, call.getDuration());
					values.put(CallLog.Calls.NEW, call.getAcknowledged());
					values.put(CallLog.Calls.CACHED_NAME, call.getName());
					values
							.put(CallLog.Calls.CACHED_NUMBER_TYPE, call
									.getNumbertype());
					values.put(CallLog.Calls.CACHED_NUMBER_LABEL, call
							.getNumberlabel());
					resolver.insert(uri, values);
				}
			}
		}
		return result;
	}
}
