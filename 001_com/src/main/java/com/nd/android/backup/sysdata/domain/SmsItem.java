/*
 * Holds one text message's columns as public Strings, including address, body, date and read and
 * seen flags.
 */
package com.nd.android.backup.sysdata.domain;

public class SmsItem {
	public String address;
	public String person;
	public String type;
	public String date;
	public String body;
	public String read;
	public String seen;
	public String locked;
	public String protocol;
	public String reply_path_present;
	public String status;
	public String error_code;
}
