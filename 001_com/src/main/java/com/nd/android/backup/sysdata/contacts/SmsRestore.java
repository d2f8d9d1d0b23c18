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
* 备份还原工具
*/
public final class SmsRestore extends CommonAction {
	/**
	 * Holds the application context of the last Activity passed to backupSms or restoreSms, shared by all calls.
	 */
	private static Context context;

	/**
	 * Returns the number of messages written, or 0 when there are none or the run was cancelled.
	 */
	public static int backupSms(Activity context, String path, Handler progressBar) {
		int count = 0;
		SmsRestore.context = context.getApplicationContext();

		ArrayList<SmsRecord> smsRecords = new ArrayList<SmsRecord>();
		Uri uri = Uri.parse("content://sms");
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, "date desc");
		// The cursor is tied to the Activity's lifecycle here and released with stopManagingCursor
		// just before it is closed.
		context.startManagingCursor(cursor);
		int size = cursor.getCount();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int index = 0;
		if (size > 0) {
			while (cursor.moveToNext()) {
				// Clearing BackupConfig.running ends the scan, and the check after the loop then
				// returns 0.
				if (!BackupConfig.running.get()) {
					break;
				}
				index++;
				ProgressReporter.sendProgress(progressBar, context.getString(R.string.myhone_sms) + "(" + index + "/"
						+ (size) + ")");
				String person = cursor.getString(cursor.getColumnIndex("person"));
				String address = cursor.getString(cursor.getColumnIndex("address"));
				String smsbody = cursor.getString(cursor.getColumnIndex("body"));
				long date = cursor.getLong(cursor.getColumnIndex("date"));
				// The date is kept both as text and as raw milliseconds; restoreSms prefers the
				// milliseconds whenever they are positive.
				String smsDate = format.format(new Date(date));
				int boxType = cursor.getInt(cursor.getColumnIndex("type"));
				int readState = cursor.getInt(cursor.getColumnIndex("read"));

				SmsRecord item = new SmsRecord();
				// Person, address and body are escaped so that a comma or line break in them
				// cannot split one CSV row into several.
				item.setPerson(escapeCsv(person));
				item.setAddress(escapeCsv(address));
				item.setBody(escapeCsv(smsbody));
				item.setDateText(smsDate);
				item.setType(boxType);
				item.setTimestamp(date);
				item.setRead(readState);

				smsRecords.add(item);
			}
			context.stopManagingCursor(cursor);
			cursor.close();
		}

		StringBuffer smsBuf = new StringBuffer("type,name,phone,content,date,threadid,orgdate,protocol,"
				+ "read,status,reply_path_present,seen");

		// This header is always the first line, which is why restoreSms starts reading at index 1.
		smsBuf.append("\r\n");
		
		//如果已经取消操作，不会生成文件
		if (!BackupConfig.running.get()) {
			return 0;
		}

		//判断是否有短信内容
		if (smsRecords != null && smsRecords.size() > 0) {
			for (SmsRecord item : smsRecords) {
				smsBuf.append(item.toCsv() + "\r\n");
			}
			count = smsRecords.size();
		}

		//生成短信备份文件
		FileUtils.writeContent2SDCard(smsBuf.toString(), path, "sms.csv");

		return count;
	}

	/**
	* 把存在的sms.csv内的短信导入到手机短信息数据库
	* @param dirPath 目录位置
	*/
	public static int restoreSms(ContentResolver resolver, Activity context, File dirPath, Handler progressBar) {
		int count = 0;
		SmsRestore.context = context.getApplicationContext();
		File smsCsvFile = getFile4Dir(dirPath, "sms.csv");
		// Without an sms.csv the database is left untouched and 0 is returned.
		if (smsCsvFile != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			List<String> smsContents = readStringData4File(smsCsvFile);
			if (smsContents != null && smsContents.size() > 0) {
				// The count excludes the header: an 11-line file reports 10 messages, whether or
				// not each insert succeeds.
				count = smsContents.size() - 1;
				Uri uri = Uri.parse("content://sms");

				//先清空短信息数据库
				resolver.delete(uri, null, null);

				// A file holding only the header still empties the store and inserts nothing.
				for (int i = 1; i < smsContents.size(); i++) {
					ProgressReporter.sendProgress(progressBar, context.getString(R.string.myhone_sms) + "("
							+ i + "/" + (smsContents.size() - 1) + ")");
					SmsRecord sms = new SmsRecord(smsContents.get(i));
					ContentValues values = new ContentValues();
					values.put("type", sms.getType());
					if (!StorageUtils.isEmpty(sms.getPerson())) {
						values.put("person", sms.getPerson());
					}
					values.put("address", sms.getAddress());
					values.put("body", sms.getBody());
					try {
						// A date text that fails to parse is ignored, so the row goes in without
						// that date.
						if (!StorageUtils.isEmpty(sms.getDateText())) {
							values.put("date", format.parse(sms.getDateText()).getTime());
						}
					} catch (Exception e) {

					}

					// A positive timestamp overrides the parsed text; a timestamp of 0 leaves the
					// text date in place.
					if (sms.getTimestamp() > 0) {
						values.put("date", sms.getTimestamp());
					}
					values.put("read", sms.getRead());

					resolver.insert(uri, values);
				}

				resolver.delete(Uri.parse("content://mms-sms/conversations"), "_id=?",
						new String[] { "-1" });
			}
		}

		return count;
	}

	/** 转义CSV */
	private static String escapeCsv(String data) {

		// A null value is returned unchanged.
		if (data != null) {
			data = data.replaceAll(",", "，");
			// "\r\n" is replaced before the single characters so that it becomes one space, not
			// two: "a,b\r\nc" becomes "a，b c".
			data = data.replaceAll("\r\n", " ");
			data = data.replaceAll("\n", " ");
			data = data.replaceAll("\r", " ");
		}

		return data;
	}

}
