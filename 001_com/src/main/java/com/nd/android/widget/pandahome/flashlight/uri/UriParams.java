/*
 * Holds fields read from a URI's JSON parameters. Any unrecognized keys go into a map that is
 * created on first use. toString renders everything back as an ampersand-joined key=value string.
 */
package com.nd.android.widget.pandahome.flashlight.uri;

import java.util.HashMap;
import java.util.Set;

public class UriParams {
	public String act;
	public String type;
	public String localType;
	public String name;
	public String resId;
	public String placeId;
	public String url;
	public String localUrl;
	private HashMap<String, String> extraParamsMap;
	
	public void setExtraParams(String key, String value){
		if(extraParamsMap == null)
			extraParamsMap = new HashMap<String, String>();
		extraParamsMap.put(key, value);
	}
	
	/**
	 * Returns null when no extras were ever set or when the key is absent.
	 */
	public String getExtraParams(String key){
		if(extraParamsMap != null && extraParamsMap.size() != 0)
			return extraParamsMap.get(key);
		return null;
	}
	
	@Override
	public String toString(){
		// Null fields are rendered as the text null; extras follow in HashMap order, which is
		// unspecified.
		String returnStr = "act="+act+"&type="+type+"&localType="+localType+"&name="+name+"&resId="+resId
			+ "&placeId="+placeId+"&url="+url+"&localUrl="+localUrl;
		if(extraParamsMap != null){
			Set<String> set = extraParamsMap.keySet();
			for(String key : set )
				returnStr += "&"+key+"="+extraParamsMap.get(key);
		}
			
		return returnStr;
	}
	
}
