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

/**
 * Builds the four fixed list entries, using the upload times from the cloud listing.
 */
final class LoadBackupInfoRunnable implements Runnable {
	final SysDataCloudBackupActivity activity;

	LoadBackupInfoRunnable(SysDataCloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SimpleDateFormat format = null;
		SimpleDateFormat format2 = null;
		Map<String, String> fileTimeMap = new HashMap<String, String>();

		IndexedValue httpResult = CloudApi.list(activity, this.activity.sessionId);
		// Any non-200 or null result sends -100. The four entries are still added, with an
		// "unknown" time.
		if (httpResult != null && httpResult.index == 200) {
			try {
				JSONArray jArr = new JSONArray(httpResult.text);
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				format2 = new SimpleDateFormat("yyyyMMddHHmmss");
				JSONObject jObj = null;
				for (int i = 0; jArr != null && i < jArr.length(); ++i) {
					jObj = jArr.getJSONObject(i);
					// Converts each compact 14-digit updatetime into "yyyy-MM-dd HH:mm:ss" form,
					// keyed by file name.
					fileTimeMap.put(jObj.getString("filename"),
							format.format(format2.parse(jObj
									.getString("updatetime"))));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}else{
			activity.backupFinishedHandler.sendEmptyMessage(-100);
		}
		// contact
		AppEntry item = new AppEntry();
		item.label = this.activity.getString(R.string.myhone_contants);
		item.iconResId = R.drawable.myphone_backup_constacts;
		if (fileTimeMap.containsKey("contacts.zip")) {
			item.timeText = fileTimeMap.get("contacts.zip");
		} else {
			item.selected = false;
			item.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(item);
		// sms
		AppEntry item2 = new AppEntry();
		item2.label = this.activity.getString(R.string.myhone_sms);
		item2.iconResId = R.drawable.myphone_backup_sms;
		if (fileTimeMap.containsKey("sms.zip")) {
			item2.timeText = fileTimeMap.get("sms.zip");
		} else {
			item2.selected = false;
			item2.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(item2);
		// call
		AppEntry item3 = new AppEntry();
		item3.label = this.activity.getString(R.string.myhone_calllog);
		item3.iconResId = R.drawable.myphone_backup_calllog;
		if (fileTimeMap.containsKey("call.zip")) {
			item3.timeText = fileTimeMap.get("call.zip");
		} else {
			item3.selected = false;
			item3.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(item3);
		// home
		AppEntry item4 = new AppEntry();
		item4.label = this.activity.getString(R.string.myhone_backup_home);
		item4.iconResId = R.drawable.myphone_backup_calllog;
		if (fileTimeMap.containsKey("91home.zip")) {
			item4.timeText = fileTimeMap.get("91home.zip");
		} else {
			item4.selected = false;
			item4.timeText = this.activity
					.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(item4);
		// The adapter is built on the handler's thread, once all items exist.
		activity.adapterHandler.sendEmptyMessage(0);

	}
}
