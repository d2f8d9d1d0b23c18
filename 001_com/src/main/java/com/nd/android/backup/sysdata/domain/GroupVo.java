package com.nd.android.backup.sysdata.domain;

import com.nd.android.backup.sysdata.util.Util;

public class GroupVo {
	
	private String groupid;
	
	private String grouptitle;
	
	public GroupVo() {
		
	}
	
	/**
	 * Reads "groupid,title". Everything after the first comma is the title; a row with an empty
	 * title or holding only an id gets an empty title.
	 */
	public GroupVo(String csvStr) {
		
		if (!Util.isEmpty(csvStr)) {
			
			String[] group = csvStr.split(",", 2);
		
			setGroupid(group[0]);
			setGrouptitle(group.length > 1 ? changeSpliter(group[1]) : "");
		}
	}
	/**
	 * Turns full-width commas back into ASCII commas; null passes through.
	 */
	private static String changeSpliter(String group){
		if(group != null){
			group = group.replaceAll("，", ",");
		}
		
		return group;
	}
	
	public static String getTitle() {
		
		return "groupid,groupName\r\n";
	}
	
	public String composeData() {
		
		StringBuffer groupStr = new StringBuffer("");
		
		groupStr.append(groupid + ",");
		groupStr.append(grouptitle);
		
		return groupStr.toString();
	}

	public String getGroupid() {
		return groupid;
	}

	public String getGrouptitle() {
		return grouptitle;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setGrouptitle(String grouptitle) {
		this.grouptitle = grouptitle;
	}
	
	
}
