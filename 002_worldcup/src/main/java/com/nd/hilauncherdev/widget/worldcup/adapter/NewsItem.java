/*
 * String fields of one news entry, shown and serialized by NewsAdapter.
 */
package com.nd.hilauncherdev.widget.worldcup.adapter;

public class NewsItem {
	public String NewsContent;
	public String NewsID;
	public String NewsPic;
	public String NewsPublishDate;
	public String NewsTitle;
	public String NewsURL;
}
