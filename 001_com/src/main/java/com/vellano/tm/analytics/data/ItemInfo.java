package com.vellano.tm.analytics.data;

/**
 * One row of the events table, as DBUtil reads it for upload.
 */
public class ItemInfo {
	public long sessionId, startShowTime, endShowTime;
	public int pageId, posId, sourceId, resId, netMode, type, resType;
}
