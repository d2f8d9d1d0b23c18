package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.content.Context;

import com.dalneno.quickhelper.net.HttpRequest;
import com.dalneno.quickhelper.net.HttpURLUtilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An app's page on the app server: GET {@link #detailUrl} with the package name gives JSON
 * {name, sizeText, version, downloadCount, description (HTML), iconUrl, thumbnails[], downloadUrl}.
 */
public class AppDetail {

	public static String detailUrl = "http://apps.example/detail/%s.json";

	public String name;
	public String sizeText;
	public String version;
	public long downloadCount;
	String description;
	public String iconUrl;
	public ArrayList<String> thumbnails = new ArrayList<String>();
	public String downloadUrl;

	public String getDescription() {
		return description;
	}

	/** The detail of the package, or null when the server has none or cannot be reached. */
	public static AppDetail fetch(Context context, String packageName) {
		StringBuffer url = new StringBuffer(String.format(detailUrl, packageName));
		HttpURLUtilities.addCommonParams(context, url);
		String text = new HttpRequest(url.toString()).execute(new HashMap<String, String>(0));
		if (text == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			AppDetail detail = new AppDetail();
			detail.name = json.getString("name");
			detail.sizeText = json.optString("sizeText");
			detail.version = json.optString("version");
			detail.downloadCount = json.optLong("downloadCount");
			detail.description = json.optString("description");
			detail.iconUrl = json.optString("iconUrl");
			detail.downloadUrl = json.optString("downloadUrl");
			JSONArray thumbnails = json.optJSONArray("thumbnails");
			for (int i = 0; thumbnails != null && i < thumbnails.length(); i++) {
				detail.thumbnails.add(thumbnails.getString(i));
			}
			return detail;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
