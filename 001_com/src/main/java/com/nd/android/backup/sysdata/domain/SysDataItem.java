/*
 * Holds a backup item's size, time and path, plus its contact, message and call-log text.
 */
package com.nd.android.backup.sysdata.domain;

public class SysDataItem {
	public String size;
	public String time;
	public String dataPath;
	public String contantsText;
	public String smsText;
	public String callLogText;
}
