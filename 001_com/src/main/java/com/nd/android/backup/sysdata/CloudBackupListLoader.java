package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.CloudFileEntry;
import com.nd.android.backup.sysdata.model.HttpResult;
import com.nd.android.backup.sysdata.net.CloudApi;
import com.nd.res.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the four cloud entries from the server's file list and then signals restoreHandler.
 */
final class CloudBackupListLoader implements Runnable {
	final SysDataCloudBackupActivity activity;
	
	CloudBackupListLoader(SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Map<String, String> filterMap = new HashMap<String, String>();
		HttpResult result = CloudApi.queryFileList(activity, activity.sessionId);
		
		// If the result is null or the status is not 200, -100 is sent, and all four entries are
		// still added as not backed up.
		if (result != null && result.statusCode == 200) {
			try {
				JSONArray array = new JSONArray(result.body);
				SimpleDateFormat ymdhms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					// Maps each filename to its update time, reformatted from yyyyMMddHHmmss to
					// yyyy-MM-dd HH:mm:ss. A duplicate filename keeps the last value.
					filterMap.put(object.getString("filename"), ymdhms.format(yyyyMMddHHmmss.parse(object.getString("updatetime"))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.itemHandler.sendEmptyMessage(-100);
		}
		
		// The add order fixes positions: contacts 0, sms 1, call log 2, home 3. The message
		// handler relies on position 3.
		CloudFileEntry contacts = new CloudFileEntry();
		contacts.title = activity.getString(R.string.backup_contacts);
		contacts.iconId = R.drawable.icon_contact;
			
		if (filterMap.containsKey("contacts.zip")) {				
			contacts.updateTime = filterMap.get("contacts.zip");
		} else {
			contacts.available = false;
			contacts.updateTime = activity.getString(R.string.msg_not_backup);
		}
			
		activity.items.add(contacts);
		
		CloudFileEntry sms = new CloudFileEntry();
		sms.title = activity.getString(R.string.backup_sms);
		sms.iconId = R.drawable.icon_sms;
			
		if (filterMap.containsKey("sms.zip")) {				
			sms.updateTime = filterMap.get("sms.zip");
		} else {
			sms.available = false;
			sms.updateTime = activity.getString(R.string.msg_not_backup);
		}
		
		activity.items.add(sms);
		
		CloudFileEntry calllog = new CloudFileEntry();
		calllog.title = activity.getString(R.string.backup_calllog);
		calllog.iconId = R.drawable.icon_call;
		
		if (filterMap.containsKey("call.zip")) {				
			calllog.updateTime = filterMap.get("call.zip");
		} else {
			calllog.available = false;
			calllog.updateTime = activity.getString(R.string.msg_not_backup);
		}
		
		activity.items.add(calllog);
		
		CloudFileEntry home = new CloudFileEntry();
		home.title = activity.getString(R.string.backup_home);
		home.iconId = R.drawable.icon_call;
		
		if (filterMap.containsKey("91home.zip")) {				
			home.updateTime = filterMap.get("91home.zip");
		} else {
			home.available = false;
			home.updateTime = activity.getString(R.string.msg_not_backup);
		}
		
		activity.items.add(home);
		// Sent only after all four entries are in items, so the adapter sees a complete list.
		activity.restoreHandler.sendEmptyMessage(0);
	}
}
