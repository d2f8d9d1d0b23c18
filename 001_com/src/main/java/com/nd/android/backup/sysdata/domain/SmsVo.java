/*
 * Holds one SMS message and converts it to and from a comma-separated line in the backup file.
 * composeData writes seven fields and replaces commas inside text fields with fullwidth commas.
 * The String constructor splits such a line again and restores the commas in address, body and
 * date. Type is kept as 1, 2 or 3 and written as the matching box label.
 */
package com.nd.android.backup.sysdata.domain;

import com.nd.android.backup.sysdata.util.Util;

public class SmsVo {
	public final static String INBOX = "in_box";
	public final static String OUTBOX = "out_box";
	public final static String OTHER = "other";
	private int type;
	private String person;
	private String address;
	private String body;
	private String date;
    private long orgdate;
    private int read;
    
	public SmsVo() {
	}
	
	/**
	 * Needs at least five comma-separated fields. orgdate and read are parsed only when their
	 * fields are present; otherwise they stay 0. An unknown box label leaves type at 0, and an
	 * empty string leaves every field unset. Reading the line from the composeData example gives
	 * type 2, a null person and the body "hi, there" again.
	 */
	public SmsVo(String str) {
		if(!Util.isEmpty(str)){
			String strs[] = str.split(",");
			// Type codes: 1 = inbox, 2 = sent, 3 = other
			if(INBOX.equals(strs[0])){
				this.type =1;
			}else if (OUTBOX.equals(strs[0])){
				this.type =2;
			}else if (OTHER.equals(strs[0])){
				this.type =3;
			}
			
			this.person = Util.isEmpty(strs[1])?null:strs[1];
			this.address = changeSpliter(strs[2]);
			this.body = changeSpliter(strs[3]);
			this.date = changeSpliter(strs[4]);
			if(strs.length>=6 && strs[5]!=null){
				orgdate = Long.parseLong(strs[5]);
			}
			if(strs.length>=7 && strs[6]!=null){
				read = Integer.parseInt(strs[6]);
			}
			
			
		}
	}
	
	/**
	 * Undoes toFullwidth for a single field; a null value is returned unchanged.
	 */
	private static String changeSpliter(String str){
		String result = str;
		if(str!=null){
			result =  str.replaceAll("\uff0c", ",");
		}
		return result;
	}
	
	/**
	 * Turns ',' into fullwidth commas (U+FF0C) so a field does not split the line.
	 */
	private static String toFullwidth(String str){
		if(str==null){
			return null;
		}
		return str.replace(",", "\uff0c");
	}
	
	public static String getTitle(){
		return "type,name,phone,content,date,threadid,orgdate,protocol,read,status,reply_path_present,seen\r\n";
	}
	
	/**
	 * Any type other than 1 or 2 is written as OTHER. The output always has seven fields. A null
	 * person is written empty.
	 */
	public String composeData(){
		StringBuffer sb = new StringBuffer("");
        switch (type) {
        case 1:
        	sb.append(INBOX);
            break;
        case 2:
        	sb.append(OUTBOX);
            break;
        default:
        	sb.append(OTHER);
        }
        // For example, type 2 with a null person, address "123", body "hi, there", date "d",
        // orgdate 5 and read 1 is written as "out_box,,123,hi，there,d,5,1".
        sb.append("," + (person != null ? toFullwidth(person) : "")
				+ "," + toFullwidth(address)
				+ "," + toFullwidth(body)
				+ "," + toFullwidth(date)
                + "," + orgdate
                + "," + read);
		return sb.toString();
	}

	public String getAddress() {
		return address;
	}
	public String getBody() {
		return body;
	}
	public String getDate() {
		return date;
	}
	public long getOrgdate() {
		return orgdate;
	}
	public String getPerson() {
		return person;
	}
	public int getRead() {
		return read;
	}
	public int getType() {
		return type;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setOrgdate(long orgdate) {
		this.orgdate = orgdate;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	public void setRead(int read) {
		this.read = read;
	}
	public void setType(int type) {
		this.type = type;
	}
}
