package com.nd.android.backup.sysdata.domain;

import com.nd.android.backup.sysdata.util.Util;

public class CallVo {
	public static final String PHONE = "phone";
	public static final String TYPE = "type";
	public static final String DATE = "date";
	
	private String type;
	private String phone;
	private String date;
	private String duration;
	private String acknowledged;
	private String name;
	private String numbertype;
	private String numberlabel;
	
	public CallVo() {
		
	}
	
	/**
	 * A line needs at least eight fields. Trailing empty fields are kept, so a line like
	 * "1,2,,,,,," yields eight fields; fewer fields throw ArrayIndexOutOfBoundsException. A null or
	 * empty line leaves every field null.
	 */
	public CallVo(String str) {
		if (!Util.isEmpty(str)) {
			String[] fields = str.split(",", -1);
			type = fields[0];
			phone = fields[1];
			date = fields[2];
			duration = fields[3];
			acknowledged = fields[4];
			name = fields[5];
			numbertype = fields[6];
			numberlabel = fields[7];
		}
	}
	
	/**
	 * The column order must match composeData and the indexes used in the string constructor.
	 */
	public static String getTitle() {
		return "type,phone,date,duration,acknowledged,name,numbertype,numberlabel"
		+ "\r\n";
	}
	
	/**
	 * Null fields are written as "null". A comma inside any value shifts the columns when the line
	 * is read back.
	 */
	public String composeData() {
		StringBuffer sb = new StringBuffer("");
		sb.append(type);
		sb.append("," + phone + "," + date);
		sb.append("," + duration + "," + acknowledged);
		sb.append("," + name + "," + numbertype);
		sb.append("," + numberlabel);
		
		return sb.toString();
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @return the acknowledged
	 */
	public String getAcknowledged() {
		return acknowledged;
	}

	/**
	 * @param acknowledged the acknowledged to set
	 */
	public void setAcknowledged(String acknowledged) {
		this.acknowledged = acknowledged;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the numbertype
	 */
	public String getNumbertype() {
		return numbertype;
	}

	/**
	 * @param numbertype the numbertype to set
	 */
	public void setNumbertype(String numbertype) {
		this.numbertype = numbertype;
	}

	/**
	 * @return the numberlabel
	 */
	public String getNumberlabel() {
		return numberlabel;
	}

	/**
	 * @param numberlabel the numberlabel to set
	 */
	public void setNumberlabel(String numberlabel) {
		this.numberlabel = numberlabel;
	}
}
