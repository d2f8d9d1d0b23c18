package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.cloud.CloudSyncer;
import com.nd.android.backup.sysdata.model.AppItem;
import com.nd.android.backup.sysdata.model.IndexedValue;
import com.nd.backup.res.Drawables;
import com.nd.backup.res.Strings;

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
		IndexedValue indexedValue = CloudSyncer.fetchList(activity, activity.remotePath);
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
			activity.statusHandler.sendEmptyMessage(-100);
		}
		AppItem localItem = new AppItem();
		localItem.label = activity.getString(Strings.contactsLabel);
		localItem.version = Drawables.contactsIcon;
		if(map.containsKey("contacts.zip"))
		{
			localItem.packageName = (String)map.get("contacts.zip");
		}
		else
		{
			localItem.selected = false;
			localItem.packageName = activity.getString(Strings.noBackup);
		}
		activity.items.add(localItem);
		AppItem appItem1 = new AppItem();
		appItem1.label = activity.getString(Strings.smsLabel);
		appItem1.version = Drawables.smsIcon;
		if(map.containsKey("sms.zip"))
		{
			appItem1.packageName = (String)map.get("sms.zip");
		}
		else
		{
			appItem1.selected = false;
			appItem1.packageName = activity.getString(Strings.noBackup);
		}
		activity.items.add(appItem1);
		AppItem appItem4 = new AppItem();
		appItem4.label = activity.getString(Strings.callLogLabel);
		appItem4.version = Drawables.callLogIcon;
		if(map.containsKey("call.zip"))
		{
			appItem4.packageName = (String)map.get("call.zip");
		}
		else
		{
			appItem4.selected = false;
			appItem4.packageName = activity.getString(Strings.noBackup);
		}
		activity.items.add(appItem4);
		
		AppItem homeItem = new AppItem();
		homeItem.label = activity.getString(Strings.homeDataLabel);
		homeItem.version = Drawables.callLogIcon;
		if(map.containsKey("91home.zip"))
		{
			homeItem.packageName = (String)map.get("91home.zip");
		}
		else
		{
			homeItem.selected = false;
			homeItem.packageName = activity.getString(Strings.noBackup);
		}
		activity.items.add(homeItem);
		activity.listHandler.sendEmptyMessage(0);
	}
}
