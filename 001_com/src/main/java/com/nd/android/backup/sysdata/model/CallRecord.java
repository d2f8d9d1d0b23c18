/*
 * Holds one call-log entry as strings and converts it to and from a comma-separated row of eight
 * fields. The name, address and note fields write an ASCII comma as the full-width "，" and a null
 * as the text "null"; the CSV constructor reverses this.
 */
package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.common.StorageUtils;

public final class CallRecord {
	private String number;
	private String callName;
	private String callType;
	private String callDate;
	private String duration;
	private String location;//归属地
	private String note;//备注
	private String address;

	public CallRecord() {
	}

	/** 从CSV文件内容过来的实体 */
	public CallRecord(String csvValue) {
		if (!StorageUtils.isEmpty(csvValue)) {
			// A limit of -1 keeps trailing empty fields, and a row with fewer than eight fields
			// throws: "100,A，B,null,60,2,d,,x" gives name "A,B", address null, location "" and
			// note "x".
			String[] splits = csvValue.split(",", -1);
			number = splits[0];
			callName = unescapeComma(splits[1]);
			address = unescapeComma(splits[2]);
			duration = splits[3];
			callType = splits[4];
			callDate = splits[5];
			location = unescapeComma(splits[6]);
			note = unescapeComma(splits[7]);
		}
	}

	/** A comma in a text field is written as "，"; null is written as "null". */
	private static String escapeComma(String value) {
		return value == null ? null : value.replace(",", "，");
	}

	private static String unescapeComma(String value) {
		// Only the exact text "null" becomes null, because toCsv writes a null field as that text.
		return "null".equals(value) ? null : value.replace("，", ",");
	}

	/** 生成CSV */
	public final String toCsv() {
		// Name, address and note have their commas escaped, and read back as null when null.
		return new StringBuffer("").append(number).append("," + escapeComma(callName) + "," + escapeComma(address)).append(
				"," + duration + "," + callType).append("," + callDate + "," + location).append(
				"," + escapeComma(note)).toString();
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getAddress() {
		return address;
	}

	public final void setCallName(String callName) {
		this.callName = callName;
	}

	public final String getCallName() {
		return callName;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final String getNumber() {
		return number;
	}

	public final void setDuration(String duration) {
		this.duration = duration;
	}

	public final String getDuration() {
		return duration;
	}

	public final void setCallType(String callType) {
		this.callType = callType;
	}

	public final String getCallType() {
		return callType;
	}

	public final void setCallDate(String callDate) {
		this.callDate = callDate;
	}

	public final String getCallDate() {
		return callDate;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final String getLocation() {
		return location;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getNote() {
		return note;
	}

}
