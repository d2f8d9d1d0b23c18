/*
 * Converts one contact to and from a single comma-separated row of 37 columns, in the order set by
 * getCsvTitle. composeData writes the fields in that order through handleNull, which turns null
 * into a space and removes commas and line breaks from values. The String constructor reads a row
 * back by position through handleSpace, which turns blank columns back into null. Several setters
 * add to a field instead of overwriting it, joining values with a separator, so one field can hold
 * many numbers or addresses. Columns are matched only by position, so getCsvTitle, composeData and
 * the constructor must keep the same order.
 */
package com.nd.android.backup.sysdata.domain;

import com.nd.android.backup.sysdata.util.Util;

public class ContactVo {
	/****** person id******/
	private String id;

	/*** person name***/
	private String familyName;
	private String givenName;
	
	/******基本属性********/
	    /*****电话类********/
	private String homePhone;	//家庭电话
	/**
	 * Can hold several numbers joined by '#', because setMobile appends when a value is already
	 * present; the other phone, fax and email fields work the same way.
	 */
	private String mobile;		//手机电话
	private String workPhone;	//工作电话
	private String workFax;		//工作传真
	private String homeFax;		//家庭传真
		/***** 邮件类*******/
	private String homeEmail;	//家庭邮箱
	private String workEmail;	//工作邮箱

	/******其他属性*********/
		/****location******/
	private String homeState;	//家庭所在国家地区
	private String homeCity;	//家庭所在城市	
	private String homeStreet;	//家家庭所在街道
	private String homeZip;		//家庭所在邮编
	private String workState;	//工作地点所在国家地区
	private String workCity;	//工作地点所在城市
	private String workStreet;	//工作地点所在街道
	private String workZip;		//工作地点所在邮编
		/*****company*******/
	private String company;		//公司
	private String title;		//职位
	/******** IM********/
	private String qq;			//QQ
	private String aim;			//AIM
	private String yahoo;		//雅虎通	
	private String googleTalk;	//谷歌
	private String skype;		//skype
	private String icq;			//ICQ
	private String jabber;		//Jabber
	private String msn;			//MSN
		/*****网址属性*******/
	private String url;			//网址
		/*****昵称*********/
	private String nickName;
		/*****备注*********/	
	private String note;		//备注信息
	/*****************************************/
	//头像地址信息
	private String photo;
	//所属分组
	private String groupid;
	//加星收藏
	private String starred;
	//其他电话
	private String otherTel;
	//特别名称
	private String specialName;
	//特别电话号码
	private String specialTel;

	
    public ContactVo(){
    	
    }
    
	/**
	 * Parses a row by fixed index: columns 0 to 31 must be present, and columns 32 to 36 are read
	 * only when the row has them. String.split drops trailing empty strings, so composeData writes
	 * a space for each null value and blank columns keep their places.
	 */
	public ContactVo(String csvStr) {
		
		// When Util.isEmpty accepts the row, nothing is set and every field stays null.
		if (!Util.isEmpty(csvStr)) {
			// A plain split on ','. Commas inside values were already written as the full-width
			// '，', which is kept as it is here, so each value stays in one piece.
			String[] contact = csvStr.split(",");
			
			// id is stored without handleSpace, so a blank id column stays a space string and does
			// not become null.
			this.id = contact[0];
			// handleSpace turns the space written for a null field back into null. For example,
			// the row '7, ,Li,...' gives familyName null and givenName 'Li'.
			this.familyName = handleSpace(contact[1]);
			this.givenName = handleSpace(contact[2]);
			
			this.homePhone = handleSpace(contact[3]);
			this.mobile = handleSpace(contact[4]);
			this.workPhone = handleSpace(contact[5]);
			this.workFax = handleSpace(contact[6]);
			this.homeFax = handleSpace(contact[7]);
			
			this.homeEmail = handleSpace(contact[8]);
			this.workEmail = handleSpace(contact[9]);
			
			this.homeState = handleSpace(contact[10]);
					
			this.homeCity = handleSpace(contact[11]);
			this.homeStreet = handleSpace(contact[12]);
			this.homeZip = handleSpace(contact[13]);
			this.workState = handleSpace(contact[14]);
			this.workCity = handleSpace(contact[15]);
			this.workStreet = handleSpace(contact[16]);
			this.workZip = handleSpace(contact[17]);
			
			this.company = handleSpace(contact[18]);
					
			this.title = handleSpace(contact[19]);
					
			this.qq = handleSpace(contact[20]);
			this.aim = handleSpace(contact[21]);
			this.yahoo = handleSpace(contact[22]);
			this.googleTalk = handleSpace(contact[23]);
			this.skype = handleSpace(contact[24]);
			this.icq = handleSpace(contact[25]);
			this.jabber = handleSpace(contact[26]);
			this.msn = handleSpace(contact[27]);

			this.nickName = handleSpace(contact[28]);
			this.note = handleSpace(contact[29]);
			this.url = handleSpace(contact[30]);
			
			// composeData writes photo without handleNull, so a null photo arrives as an empty
			// column, and handleSpace maps that to null too.
			this.photo = handleSpace(contact[31]);

			// A row of exactly 32 fields still parses and leaves groupid, starred, otherTel,
			// specialName and specialTel null; a row of 34 fields fills only groupid and starred.
			if (contact.length >= 33) {
				this.groupid = handleSpace(contact[32]);
			}
			
			if (contact.length >= 34) {
			    this.starred = handleSpace(contact[33]);
			}
			
			if (contact.length >= 35) {
			    this.otherTel = handleSpace(contact[34]);
			}
			
			if (contact.length >= 36) {
			    this.specialName = handleSpace(contact[35]);
			}
			
			if (contact.length >= 37) {
			    this.specialTel = handleSpace(contact[36]);
			}
		}
	}
    
	/**
	 * Builds the header: 37 names in the same order as composeData, ended by CRLF. composeData
	 * adds no line break to its own row.
	 */
	public static String getCsvTitle(){
	    StringBuffer titleStr = new StringBuffer("id,");
	    titleStr.append("familyName,");
	    titleStr.append("givenName,");
	    
	    titleStr.append("homePhone,");
	    titleStr.append("mobile,");
	    titleStr.append("workPhone,");
	    titleStr.append("workFax,");
	    titleStr.append("homeFax,");
	    
	    titleStr.append("homeEmail,");
	    titleStr.append("workEmail,");
	    
	    titleStr.append("homeState,");
	    titleStr.append("homeCity,");
	    titleStr.append("homeStreet,");
	    titleStr.append("homeZip,");
	    titleStr.append("workState,");
	    titleStr.append("workCity,");
	    titleStr.append("workStreet,");
	    titleStr.append("workZip,");
	    
	    titleStr.append("company,");
	    titleStr.append("title,");
	    
	    titleStr.append("QQ,");
	    titleStr.append("AIM,");
	    titleStr.append("Yahoo,");
	    titleStr.append("GTalk,");
	    titleStr.append("Skype,");
	    titleStr.append("ICQ,");
	    titleStr.append("Jabber,");
	    titleStr.append("MSN,");

	    titleStr.append("nickName,");
	    titleStr.append("note,");
	    titleStr.append("url,");
	    
	    titleStr.append("photo,");
	    
	    titleStr.append("groupid,");

	    titleStr.append("starred,");
	        
	    titleStr.append("otherTel,");
	       
	    titleStr.append("specialName,");
	        
	    titleStr.append("specialTel");
	    titleStr.append("\r\n");
	    
	    return titleStr.toString();
	}
	
	/**
	 * Makes a value fit one column. Null becomes a single space so that split keeps the column,
	 * ASCII commas become '，' so they don't start a new column, and line breaks become spaces so
	 * the record stays on one line.
	 */
	private String handleNull(String nullstr){
		
		if (nullstr != null){
		    nullstr = nullstr.replaceAll(",", "，");
		    // CRLF is replaced before a lone CR or LF, so a Windows line break becomes one space
		    // rather than two: 'a\r\nb' gives 'a b'.
		    nullstr = nullstr.replaceAll("\r\n", " ");
		    nullstr = nullstr.replaceAll("\n", " ");
		    nullstr = nullstr.replaceAll("\r", " ");

		    return nullstr;
		}else{
			 
			return " ";
		}	
	}	
	
    /**
     * Undoes handleNull's placeholder: null, empty or whitespace-only input gives null. Anything
     * else comes back untrimmed, so ' 12 ' stays ' 12 '.
     */
    private String handleSpace(String str) {

        if (str == null || str.trim().equals("")) {
            return null;
        } else {
            return str;
        }
    }
	
	/**
	 * Writes the 37 columns with 36 commas and no line break; every column except id and photo
	 * goes through handleNull. A contact with only id '3' and mobile '555' gives '3, , , ,555,
	 * ,...'.
	 */
	public String composeData() {
		StringBuffer personStr = new StringBuffer("");
		
		personStr.append(id+",");
		
		personStr.append(handleNull(familyName) + ",");
		personStr.append(handleNull(givenName) + ",");
		
		personStr.append(handleNull(homePhone) + ",");
		personStr.append(handleNull(mobile) + ",");
		personStr.append(handleNull(workPhone) + ",");
		personStr.append(handleNull(workFax) + ",");
		personStr.append(handleNull(homeFax) + ",");
		
		personStr.append(handleNull(homeEmail) + ",");
		personStr.append(handleNull(workEmail) + ",");
		
		personStr.append(handleNull(homeState) + ",");
		personStr.append(handleNull(homeCity) + ",");
		personStr.append(handleNull(homeStreet) + ",");
		personStr.append(handleNull(homeZip) + ",");
		personStr.append(handleNull(workState) + ",");
		personStr.append(handleNull(workCity) + ",");
		personStr.append(handleNull(workStreet) + ",");
		personStr.append(handleNull(workZip) + ",");
		
		personStr.append(handleNull(company) + ",");
		personStr.append(handleNull(title) + ",");
		
		personStr.append(handleNull(qq) + ",");
		personStr.append(handleNull(aim) + ",");
		personStr.append(handleNull(yahoo) + ",");
		personStr.append(handleNull(googleTalk) + ",");
		personStr.append(handleNull(skype) + ",");
		personStr.append(handleNull(icq) + ",");
		personStr.append(handleNull(jabber) + ",");
		personStr.append(handleNull(msn) + ",");
		
		personStr.append(handleNull(nickName) + ",");
		personStr.append(handleNull(note) + ",");
		personStr.append(handleNull(url) + ",");
		
		// photo skips handleNull: a null photo writes an empty column, not a space, and any other
		// value is written unchanged.
		personStr.append(((photo != null) ? photo.toString() + "," : ",") );
		
		personStr.append(handleNull(groupid) + ",");
		
        // specialTel, the last column, gets no comma after it, so the row ends without a
        // separator.
        personStr.append(handleNull(starred));
        personStr.append(",");

        personStr.append(handleNull(otherTel));
        personStr.append(",");

        personStr.append(handleNull(specialName));
        personStr.append(",");
        
        personStr.append(handleNull(specialTel));
		
		
		return personStr.toString();
	}
	   // csv格式，其他电话：（，）   ，特殊号码名称：（#），特殊号码 （#）
	public String getAim() {
		return aim;
	}

	public String getCompany() {
		return company;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getGoogleTalk() {
		return googleTalk;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public String getHomeEmail() {
		return homeEmail;
	}

	public String getHomeFax() {
		return homeFax;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getHomeState() {
		return homeState;
	}

	public String getHomeStreet() {
		return homeStreet;
	}

	public String getHomeZip() {
		return homeZip;
	}

	public String getIcq() {
		return icq;
	}

	public String getId() {
		return id;
	}

	public String getJabber() {
		return jabber;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMsn() {
		return msn;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNote() {
		return note;
	}

	public String getOtherTel() {
		return otherTel;
	}

	public String getPhoto() {
		return photo;
	}

	public String getQq() {
		return qq;
	}

	public String getSkype() {
		return skype;
	}

	public String getSpecialName() {
		return specialName;
	}

	public String getSpecialTel() {
		return specialTel;
	}

	public String getStarred() {
		return starred;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getWorkCity() {
		return workCity;
	}

	public String getWorkEmail() {
		return workEmail;
	}

	public String getWorkFax() {
		return workFax;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public String getWorkState() {
		return workState;
	}

	public String getWorkStreet() {
		return workStreet;
	}

	public String getWorkZip() {
		return workZip;
	}

	public String getYahoo() {
		return yahoo;
	}

	public void setAim(String aim) {
		this.aim = aim;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setGoogleTalk(String googleTalk) {
		this.googleTalk = googleTalk;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	/**
	 * Adds to the field instead of overwriting it: when Util.isEmpty reports no current value the
	 * argument is stored, and otherwise it is appended after '#'. Calling with '1' and then '2'
	 * leaves '1#2'; handleNull keeps the '#' because it changes only commas and line breaks.
	 */
	public void setHomeEmail(String homeEmail) {
        if (Util.isEmpty(this.homeEmail)) {
            this.homeEmail = homeEmail;
        } else {
            this.homeEmail = this.homeEmail + "#" + homeEmail;
        }
	}

	/**
	 * Joins successive faxes with '#', the same way setHomeEmail does.
	 */
	public void setHomeFax(String homeFax) {
        if (Util.isEmpty(this.homeFax)) {
            this.homeFax = homeFax;
        } else {
            this.homeFax = this.homeFax + "#" + homeFax;
        }
	}

	public void setHomePhone(String homePhone) {
        if (Util.isEmpty(this.homePhone)) {
            this.homePhone = homePhone;
        } else {
            this.homePhone = this.homePhone + "#" + homePhone;
        }
	}

	public void setHomeState(String homeState) {
		this.homeState = homeState;
	}

	public void setHomeStreet(String homeStreet) {
		this.homeStreet = homeStreet;
	}

	public void setHomeZip(String homeZip) {
		this.homeZip = homeZip;
	}

	public void setIcq(String icq) {
		this.icq = icq;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJabber(String jabber) {
		this.jabber = jabber;
	}

	public void setMobile(String mobile) {
        // Joins successive numbers with '#', so one contact can keep several mobiles.
        if (Util.isEmpty(this.mobile)) {
            this.mobile = mobile;
        } else {
            this.mobile = this.mobile + "#" + mobile;
        }
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Joins with a plain comma, unlike the '#' setters. composeData writes these commas as '，', so
	 * '1' then '2' becomes '1，2' in the row and is read back that way.
	 */
	public void setOtherTel(String otherTel) {
        if (Util.isEmpty(this.otherTel)) {
            this.otherTel = otherTel;
        } else {
            this.otherTel = this.otherTel + "," + otherTel;
        }
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSkype(String skype) {
		this.skype = skype;
	}

	public void setSpecialName(String specialName) {
        
        // Tests for null instead of using Util.isEmpty, so an empty current value still gets '#'
        // added: '' then 'x' gives '#x'.
        if(this.specialName!=null){
            this.specialName =this.specialName + "#" + specialName;
        }else{
            this.specialName =  specialName;
        }
	}

	public void setSpecialTel(String specialTel) {
        // Uses the same null test as setSpecialName: the first call stores the value and later
        // calls append after '#'.
        if(this.specialTel!=null){
            this.specialTel = this.specialTel + "#" + specialTel;
        }else{
            this.specialTel =  specialTel;
        }
	}

	public void setStarred(String starred) {
		this.starred = starred;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
        
        // Joins URLs with ' || ' instead of '#'. The condition is inverted, but the first value is
        // still stored and later ones appended: 'a' then 'b' gives 'a || b'.
        if (!Util.isEmpty(this.url)) {
            this.url = this.url + " || " + url;
        } else {
            this.url = url;
        }
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public void setWorkEmail(String workEmail) {
        if (Util.isEmpty(this.workEmail)) {
            this.workEmail = workEmail;
        } else {
            this.workEmail = this.workEmail + "#" + workEmail;
        }
	}

	public void setWorkFax(String workFax) {
		
        if (Util.isEmpty(this.workFax)) {
            this.workFax = workFax;
        } else {
            this.workFax = this.workFax + "#" + workFax;
        }
	}

	public void setWorkPhone(String workPhone) {
        // Joins successive work numbers with '#', like the other phone setters.
        if (Util.isEmpty(this.workPhone)) {
            this.workPhone = workPhone;
        } else {
            this.workPhone = this.workPhone + "#" + workPhone;
        }
	}

	public void setWorkState(String workState) {
		this.workState = workState;
	}

	public void setWorkStreet(String workStreet) {
		this.workStreet = workStreet;
	}

	public void setWorkZip(String workZip) {
		this.workZip = workZip;
	}

	public void setYahoo(String yahoo) {
		this.yahoo = yahoo;
	}
}
