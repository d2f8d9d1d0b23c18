package com.dalneno.quickhelper.mainui.view.addappsview.recommend;

import com.dalneno.quickhelper.download.DownloadTask;

/**
 * One recommended app of the recommend server's lists.
 */
public class AppItem {
	public String packageName;
	public String appName;
	public String description;
	/** The size as shown, e.g. "2.5MB". */
	public String size;
	public String iconUrl;
	public String icon;
	public String downloadUrl;
	public DownloadTask downloadTask;
}
