/*
 * Builds the four rows of the cloud backup list on a worker thread. It asks CloudApi for the
 * session's stored files and maps each filename to its update time in display form. It then
 * creates the contacts, SMS, call log and home entries, taking each time from that map. Entries
 * with no matching file are deselected and get an unknown-time label. Finally it posts to
 * adapterHandler so the list is built on that handler's thread.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.android.backup.sysdata.model.IndexedValue;
import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.sysdata.backup.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CloudBackupListLoader implements Runnable {
	final SysDataCloudBackupActivity activity;
	
	CloudBackupListLoader(SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Map<String, String> filterMap = new HashMap<String, String>();
		IndexedValue result = CloudApi.list(activity, activity.sessionId);
		
		// Only a result with index 200 is parsed. A null result or any other status sends -100 to
		// the finished handler, and the four rows are still added with unknown times.
		if (result != null && result.index == 200) {
			try {
				JSONArray array = new JSONArray(result.text);
				SimpleDateFormat ymdhms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					// A 14-digit yyyyMMddHHmmss value is reformatted as yyyy-MM-dd HH:mm:ss. If a
					// filename appears twice, the later time overwrites the earlier one.
					filterMap.put(object.getString("filename"), ymdhms.format(yyyyMMddHHmmss.parse(object.getString("updatetime"))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.backupFinishedHandler.sendEmptyMessage(-100);
		}
		
		// The order of the adds fixes the list positions: contacts 0, SMS 1, call log 2, home 3.
		// The cloud message handler treats position 3 as the home entry.
		AppEntry contacts = new AppEntry();
		contacts.label = activity.getString(R.string.myhone_contants);
		contacts.iconResId = R.drawable.myphone_backup_constacts;
			
		if (filterMap.containsKey("contacts.zip")) {				
			contacts.timeText = filterMap.get("contacts.zip");
		} else {
			contacts.selected = false;
			contacts.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
			
		activity.items.add(contacts);
		
		AppEntry sms = new AppEntry();
		sms.label = activity.getString(R.string.myhone_sms);
		sms.iconResId = R.drawable.myphone_backup_sms;
			
		if (filterMap.containsKey("sms.zip")) {				
			sms.timeText = filterMap.get("sms.zip");
		} else {
			sms.selected = false;
			sms.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
		
		activity.items.add(sms);
		
		AppEntry calllog = new AppEntry();
		calllog.label = activity.getString(R.string.myhone_calllog);
		calllog.iconResId = R.drawable.myphone_backup_calllog;
		
		if (filterMap.containsKey("call.zip")) {				
			calllog.timeText = filterMap.get("call.zip");
		} else {
			calllog.selected = false;
			calllog.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
		
		activity.items.add(calllog);
		
		AppEntry home = new AppEntry();
		home.label = activity.getString(R.string.myhone_backup_home);
		home.iconResId = R.drawable.myphone_backup_calllog;
		
		if (filterMap.containsKey("91home.zip")) {				
			home.timeText = filterMap.get("91home.zip");
		} else {
			home.selected = false;
			home.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
		
		activity.items.add(home);
		activity.adapterHandler.sendEmptyMessage(0);
	}
}
