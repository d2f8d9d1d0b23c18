/*
 * Builds the four cloud backup rows (contacts, SMS, call log, home) after fetching the server's
 * file list. Each JSON entry maps a filename to its updatetime, reformatted for display, and a row
 * whose archive is absent gets the unknown time and selected set to false. Rows are appended to
 * activity.items in a fixed order, so home is position 3, and adapterHandler is then signalled to
 * bind them.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.android.backup.sysdata.model.IndexedValue;
import com.nd.sysdata.backup.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadBackupInfoRunnable implements Runnable {
	final SysDataCloudBackupActivity activity;

	LoadBackupInfoRunnable(SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SimpleDateFormat format = null;
		SimpleDateFormat compactFormat = null;
		Map<String, String> fileTimeMap = new HashMap<String, String>();

		IndexedValue httpResult = CloudApi.list(activity, this.activity.sessionId);
		// Only a non-null result whose index is 200 is parsed. Otherwise -100 is sent and the rows
		// are still built, all with the unknown time.
		if (httpResult != null && httpResult.index == 200) {
			try {
				JSONArray jArr = new JSONArray(httpResult.text);
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				JSONObject jObj = null;
				for (int i = 0; jArr != null && i < jArr.length(); ++i) {
					jObj = jArr.getJSONObject(i);
					// The compact yyyyMMddHHmmss value is parsed and reformatted as yyyy-MM-dd
					// HH:mm:ss. A bad entry throws and ends the loop, keeping only the entries
					// mapped before it.
					fileTimeMap.put(jObj.getString("filename"),
							format.format(compactFormat.parse(jObj
									.getString("updatetime"))));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}else{
			activity.backupFinishedHandler.sendEmptyMessage(-100);
		}
		// contact
		AppEntry contactsItem = new AppEntry();
		contactsItem.label = this.activity.getString(R.string.myhone_contants);
		contactsItem.iconResId = R.drawable.myphone_backup_constacts;
		if (fileTimeMap.containsKey("contacts.zip")) {
			contactsItem.timeText = fileTimeMap.get("contacts.zip");
		} else {
			contactsItem.selected = false;
			contactsItem.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(contactsItem);
		// sms
		AppEntry smsItem = new AppEntry();
		smsItem.label = this.activity.getString(R.string.myhone_sms);
		smsItem.iconResId = R.drawable.myphone_backup_sms;
		if (fileTimeMap.containsKey("sms.zip")) {
			smsItem.timeText = fileTimeMap.get("sms.zip");
		} else {
			smsItem.selected = false;
			smsItem.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(smsItem);
		// call
		AppEntry callLogItem = new AppEntry();
		callLogItem.label = this.activity.getString(R.string.myhone_calllog);
		callLogItem.iconResId = R.drawable.myphone_backup_calllog;
		if (fileTimeMap.containsKey("call.zip")) {
			callLogItem.timeText = fileTimeMap.get("call.zip");
		} else {
			callLogItem.selected = false;
			callLogItem.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(callLogItem);
		// home
		AppEntry homeItem = new AppEntry();
		homeItem.label = this.activity.getString(R.string.myhone_backup_home);
		homeItem.iconResId = R.drawable.myphone_backup_calllog;
		if (fileTimeMap.containsKey("91home.zip")) {
			homeItem.timeText = fileTimeMap.get("91home.zip");
		} else {
			homeItem.selected = false;
			homeItem.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(homeItem);
		// Sent after all four adds, so the handler binds the complete list.
		activity.adapterHandler.sendEmptyMessage(0);

	}
}
