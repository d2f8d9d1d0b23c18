/*
 * Backs up the device's SMS store to sms.csv and restores it from that file. backupSms reads every
 * message newest-first through getSmsList, removes commas and line breaks from the text fields so
 * each message fits on one CSV line, and writes a header followed by one line per message.
 * restoreMessage deletes all existing messages, inserts one row for each data line of the file,
 * then issues a conversations delete. BackupContants.run works as a cancel flag during backup.
 */
package com.nd.android.backup.sysdata.action;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.nd.android.backup.sysdata.BackupContants;
import com.nd.android.backup.sysdata.domain.SmsVo;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.util.Util;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsAction extends CommonAction {
	
	/**
	 * Set by both public methods; getSmsList reads it for progress strings, so it must be assigned
	 * before getSmsList is called.
	 */
	private static Context ctx;

	public static int backupSms(ContentResolver resolver, Activity activity,
			String dirpath, Handler h) {
		
		ctx = activity.getApplicationContext();
		
		int nCount = 0;
		List<SmsVo> smslist = getSmsList(resolver, activity, h);
		StringBuffer sb = new StringBuffer();
    	sb.append(SmsVo.getTitle());
		// If the run flag was cleared, no file is written and 0 is returned, even though messages
		// may already have been read.
		if (BackupContants.run.get()) {
	    	// 将对象转成String进行写入操作
	    	if (smslist != null && smslist.size() > 0) {
	    		for (SmsVo s : smslist) {
	    			sb.append(s.composeData() + "\r\n");
	    		}
	    		
	    		// This count can be lower than the number of stored messages if the run flag was
	    		// cleared partway through reading.
	    		nCount = smslist.size();
	    	}
	    	
	    	FileUtils.writeContent2SDCard(sb.toString(), dirpath, "sms.csv");
		}
    	
		return nCount;
	}
	
	/**
	 * Turns ASCII commas into full-width commas and line breaks into spaces, so a value cannot
	 * split a field or a line; "a,b\r\nc" becomes "a，b c". "\r\n" is replaced first so that it
	 * becomes one space rather than two.
	 */
	private static String changeSpliter(String s) {
		if (s != null) {
			s = s.replaceAll(",", "，");
			s = s.replaceAll("\r\n", " ");
			s = s.replaceAll("\n", " ");
			s = s.replaceAll("\r", " ");
		}
		
		return s;
	}
	
	private static List<SmsVo> getSmsList(ContentResolver resolver,
			Activity activity, Handler h) {
		List<SmsVo> list = new ArrayList<SmsVo>();

		// 按日期倒序读取全部短信
		Uri uriSms = Uri.parse("content://sms");
		Cursor c = resolver.query(uriSms, null, null, null,
				"date desc");
		activity.startManagingCursor(c);
		int smscount = c.getCount();
		int nLoop = 0;
		final String SMS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat dfms	= new SimpleDateFormat(SMS_DATE_FORMAT);
		if (smscount > 0) {
			// Stops early when the run flag is cleared and returns the messages read so far.
			while (c.moveToNext() && BackupContants.run.get()) {
				nLoop++;
				HandlerAction.updateMessage(h, ctx.getString(R.string.myhone_sms) + "(" + nLoop + "/" + smscount + ")");
				String listname = c.getString(c.getColumnIndex("person"));
				String listphone = c.getString(c.getColumnIndex("address"));
				String listbody = c.getString(c.getColumnIndex("body"));
				// The raw millisecond value is stored as orgdate next to the formatted string;
				// restore prefers it because the formatted string drops milliseconds.
				long ld = c.getLong(c.getColumnIndex("date"));
				String listdate = dfms.format(new Date(ld));
				int listtype = c.getInt(c.getColumnIndex("type"));
				int readState = c.getInt(c.getColumnIndex("read"));

				SmsVo mSmsVo = new SmsVo();
				mSmsVo.setPerson(changeSpliter(listname));
				mSmsVo.setAddress(changeSpliter(listphone));
				mSmsVo.setBody(changeSpliter(listbody));
				mSmsVo.setDate(listdate);
				mSmsVo.setType(listtype);
				mSmsVo.setOrgdate(ld);
				mSmsVo.setRead(readState);
				list.add(mSmsVo);
			}
			activity.stopManagingCursor(c);
			c.close();
		}
		
		return list;
	}
	
	public static int restoreMessage(
			ContentResolver resolver,
			Activity activity,
			File srcPath,
			Handler h
			) {
		
    	ctx = activity.getApplicationContext();
		
		int nCount = 0;
		File f = getFile4Dir(srcPath, "sms.csv");
		if (f != null) {
			SimpleDateFormat dfms	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			List<String> smslist = readStringData4File(f);
			if (smslist != null && smslist.size() > 0) {
				nCount = smslist.size() - 1;
				
				// 恢复前清空现有短信
    			Uri uriSms = Uri.parse("content://sms");
    			// Every existing message is gone before any insert, so afterwards the store holds
    			// only rows inserted from this file.
    			resolver.delete(uriSms, null, null);
				
				for (int i = 1; i < smslist.size(); i++) {
					HandlerAction.updateMessage(h, ctx.getString(R.string.myhone_sms) + "(" + (i) + "/" + (smslist.size() - 1) + ")");
					SmsVo vo = new SmsVo(smslist.get(i));
					
					ContentValues values = new ContentValues(); 
					values.put("type", vo.getType()); 
					if (!Util.isEmpty(vo.getPerson())) {
						values.put("person", vo.getPerson()); 
					} 
					values.put("address", vo.getAddress()); 
					values.put("body", vo.getBody()); 
					
					try {
						// If parsing fails, the exception is ignored, and the row keeps no date
						// unless orgdate supplies one.
						if (!Util.isEmpty(vo.getDate())) {
							values.put("date", dfms.parse(vo.getDate()).getTime());
						}
					} catch (Exception e) {}
					
					// A positive orgdate overrides the parsed date, keeping millisecond precision;
					// a value of 0 or less leaves the parsed date in place.
					if (vo.getOrgdate() > 0) {
						values.put("date", vo.getOrgdate());
					}
					
					values.put("read", vo.getRead()); 
					
					resolver.insert(uriSms, values);
				}
				
				// 更新分类 - 自动触发系统更新分类数据
    			Uri uri_Conversations = Uri.parse("content://mms-sms/conversations");
    			String[] args = new String[] {"-1"};  
    			resolver.delete(uri_Conversations, "_id=?", args);
			}
		}
		
		return nCount;
	}
	
}
