/*
 * Worker that builds the cloud screen's four list entries from the server file list. CloudApi.list
 * returns an IndexedValue whose index must be 200 and whose text is a JSON array of objects with
 * "filename" and "updatetime". Each time is reformatted into a map from filename to display time.
 * An entry whose archive is missing from the map is unselected and shows the unknown-time string.
 * The entries are appended to activity.items, then adapterHandler is signalled.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.cloud.CloudApi;
import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.android.backup.sysdata.model.IndexedValue;
import com.nd.sysdata.backup.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class FetchListTask implements Runnable
{
	final SysDataCloudBackupActivity activity;
	FetchListTask(SysDataCloudBackupActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		HashMap map = new HashMap();
		IndexedValue indexedValue = CloudApi.list(activity, activity.sessionId);
		// A null result or any other index sends -100, but the list is still built, with all four
		// entries showing unknown time.
		if(indexedValue != null && indexedValue.index == 200)
		{
			try
			{
				JSONArray jsonarray = new JSONArray(indexedValue.text);
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyyMMddHHmmss");
				for(int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					// A 14-digit yyyyMMddHHmmss value is reparsed into the "yyyy-MM-dd HH:mm:ss"
					// form. A JSON or parse error ends the loop, so files before the bad element
					// stay in the map and later ones are left out.
					map.put(jsonobject.getString("filename"), dateformat.format(simpledateformat1.parse(jsonobject.getString("updatetime"))));
				}

			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
		else
		{
			activity.backupFinishedHandler.sendEmptyMessage(-100);
		}
		// Only a missing archive sets selected to false; otherwise the AppEntry default is kept.
		AppEntry localItem = new AppEntry();
		localItem.label = activity.getString(R.string.myhone_contants);
		localItem.iconResId = R.drawable.myphone_backup_constacts;
		if(map.containsKey("contacts.zip"))
		{
			localItem.timeText = (String)map.get("contacts.zip");
		}
		else
		{
			localItem.selected = false;
			localItem.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(localItem);
		AppEntry appItem1 = new AppEntry();
		appItem1.label = activity.getString(R.string.myhone_sms);
		appItem1.iconResId = R.drawable.myphone_backup_sms;
		if(map.containsKey("sms.zip"))
		{
			appItem1.timeText = (String)map.get("sms.zip");
		}
		else
		{
			appItem1.selected = false;
			appItem1.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(appItem1);
		AppEntry appItem4 = new AppEntry();
		appItem4.label = activity.getString(R.string.myhone_calllog);
		appItem4.iconResId = R.drawable.myphone_backup_calllog;
		if(map.containsKey("call.zip"))
		{
			appItem4.timeText = (String)map.get("call.zip");
		}
		else
		{
			appItem4.selected = false;
			appItem4.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(appItem4);
		
		AppEntry homeItem = new AppEntry();
		homeItem.label = activity.getString(R.string.myhone_backup_home);
		homeItem.iconResId = R.drawable.myphone_backup_calllog;
		if(map.containsKey("91home.zip"))
		{
			homeItem.timeText = (String)map.get("91home.zip");
		}
		else
		{
			homeItem.selected = false;
			homeItem.timeText = activity.getString(R.string.myhone_backup_unkown);
		}
		activity.items.add(homeItem);
		// The adapter is built by the handler from activity.items after this signal.
		activity.adapterHandler.sendEmptyMessage(0);
	}
}
