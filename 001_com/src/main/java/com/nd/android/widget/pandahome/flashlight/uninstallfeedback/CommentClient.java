/*
 * Builds a URL-encoded form and posts it as a feedback comment to a remote comment service,
 * reporting whether the JSON reply signals success. buildPostParams gathers the fields, appends a
 * stored device id and a version number to the text, and adds the age of a folder on external
 * storage. postComment sends that body in an HTTP POST and reads the first reply line. Any
 * exception, non-200 status or reply it cannot parse gives false.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentClient
{

	public static String buildPostParams(Context context,String from,  String sid, String content, String type, String resId)
			throws UnsupportedEncodingException
	{
		SharedPreferences sp;
		// HashMap iteration order is not specified, so the fields appear in the body in no fixed
		// order.
		Map params = new HashMap();
		params.put("ResourceType", type);
		params.put("ResourceID", resId);
		params.put("SID", sid);
		sp = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// When no id is stored, the literal text "null" is sent in its place.
		String cuid = sp.getString("cuid_key", "null");
		// plver stays 0 when from matches neither known package or the stored int is missing.
		int plver=0;
		if(from.equals("com.nd.android.pandahome2")){
			plver=sp.getInt("com.nd.android.pandahome2", 0);
		}else if(from.equals("com.daldato.dxhome")){
			plver=sp.getInt("com.daldato.dxhome", 0);
		}
		// Content becomes text@@id@@version, e.g. "slow" with id "abc" and version 5 gives
		// "slow@@abc@@5"; a null content becomes "null".
		content = new StringBuilder(String.valueOf(content)).append("@@").append(cuid).append("@@").append(plver).toString();
	
		
		params.put("Content", content);
		params.put("PlatformID", "4");
		params.put("Score", "10");
		
		
		params.put("Username", "sampleuser");
		params.put("Format", "json");
		
		// Stays a single space when storage is not mounted or the folder does not exist.
		String installtime=" ";
		
		String s = Environment.getExternalStorageState();
		if(s.equals(Environment.MEDIA_MOUNTED)){
			//installtime
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			File file = new File(externalStorageDirectory, "PandaHome2");
			if(file.exists()){
				long l=file.lastModified();
				long now = new Date().getTime();
				// l is now the time in milliseconds since the folder was last modified.
				l=now-l;
				
				// Splits the age into days, hours, minutes and seconds; e.g. 90061000 ms gives "1d
				// 1:1:1 ", with no zero padding.
				long day = l/(1000 * 60 * 60 * 24);
				long hour = (l % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
				long min = ((l % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
				long sec = (((l % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60))/1000;
				installtime = new StringBuilder(String.valueOf(day)).append("d ").append(hour).append(":").append(min).append(":").append(sec).append(" ").toString();  
			}
		}
		params.put("Username", installtime);
		
		
		StringBuilder sb = new StringBuilder();
		if (!params.isEmpty())
		{
			for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext();)
			{
				java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
				sb.append((String)entry.getKey()).append("=");
				sb.append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
				sb.append("&");
			}

			// Drops the trailing ampersand left by the last entry; params always holds entries
			// here, so this branch always runs.
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public static boolean postComment(Context context, String from, String sid, String content, String type, String resId)
	{
		HttpURLConnection c;
	

		DataOutputStream dataoutputstream;
		dataoutputstream = null;
		DataInputStream datainputstream = null;
		String string ;

		try
		{

			// getBytes uses the default charset, but the encoded body is plain ASCII, so the bytes
			// match.
			byte[] bytes = buildPostParams(context, from, sid, content, type, resId).toString().getBytes();
			URL url = new URL("http://feedback.example/Service/NewComment.aspx");
			c = (HttpURLConnection) url.openConnection();
			c.setConnectTimeout(5000);
			c.setDoOutput(true);
			c.setUseCaches(false);
			c.setRequestMethod("POST");
			c.setRequestProperty("Charset", "UTF-8");
			c.setRequestProperty("Content-Length", String.valueOf(bytes.length));

			dataoutputstream = new DataOutputStream(c.getOutputStream());
			dataoutputstream.write(bytes);
			dataoutputstream.flush();
			if (c.getResponseCode() == 200)
			{
				datainputstream = new DataInputStream(c.getInputStream());
				// Only the first reply line is parsed, so the JSON must arrive on one line.
				string = datainputstream.readLine();
				
				JSONObject jsonObject;
				try
				{
					jsonObject = new JSONObject(string);
					JSONObject result = (JSONObject) jsonObject.get("result");
					// Success only when result.code is the string "0"; a missing key throws
					// JSONException and leads to false.
					return "0".equals(result.getString("code"));
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				
				return false;
			}
			else{
				return false;
			}
		} 
		catch (Exception e2)
		{
			// Any other error, such as a failed connection, falls through to the final return
			// false.
			e2.printStackTrace();
		}
		finally{
			// The finally block runs even after the returns above, so both streams close on every
			// path.
			try
			{
				if(dataoutputstream!=null)
					dataoutputstream.close();
				if(datainputstream!=null)
					datainputstream.close();
			} catch (IOException e3)
			{
				e3.printStackTrace();
			}
		}
		return false;
	}
}
