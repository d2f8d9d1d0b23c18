/*
 * Builds a form-encoded feedback request from caller values, stored preferences and the age of a
 * folder on external storage, then POSTs it and reports whether the server accepted it.
 * buildRequestParams gathers the fields into a map and flattens them into a URL-encoded string.
 * submitComment sends that string as the POST body and reads the first response line as JSON.
 * Preferences are read from the private "Setting" file only inside buildRequestParams, and nothing
 * is kept between calls.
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

public final class CommentSubmitter {
	public static String buildRequestParams(Context context, String sourcePackage, String sid, String content, String resourceType, String resourceId) throws UnsupportedEncodingException {
		Map params = new HashMap();
		params.put("ResourceType", resourceType);
		params.put("ResourceID", resourceId);
		params.put("SID", sid);
		SharedPreferences prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// A missing id is sent as the literal text "null", not as a Java null.
		String cuid = prefs.getString("cuid_key", "null");
		int packageValue = 0;
		// sourcePackage must not be null, since equals is called on it; a null here escapes
		// buildRequestParams, and submitComment turns it into false.
		if(sourcePackage.equals("com.nd.android.pandahome2")) {
			packageValue = prefs.getInt("com.nd.android.pandahome2", 0);
		}
		else if(sourcePackage.equals("com.daldato.dxhome")) {
			packageValue = prefs.getInt("com.daldato.dxhome", 0);
		}

		// Parts are joined with "@@". For example, content "abc", id "x1" and a stored count of 3
		// give "abc@@x1@@3", and an unrecognised source package gives a trailing 0.
		params.put("Content", content + "@@" + cuid + "@@" + packageValue);
		params.put("PlatformID", "4");
		params.put("Score", "10");
		params.put("Username", "feedback_client");
		params.put("Format", "json");
		// "Username" is replaced by the time elapsed since the PandaHome2 folder was last modified
		String usedTime = " ";
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File f = new File(Environment.getExternalStorageDirectory(), "PandaHome2");
			if(f.exists()) {
				long timeDelta = new Date().getTime() - f.lastModified();
				// Splits the elapsed milliseconds into unpadded days, hours, minutes and seconds.
				// For example, 90061000 ms gives 1 day with 3661000 left, then 1 hour with 61000
				// left, and the string "1d 1:1:1 ". If storage is not mounted or the folder is
				// absent, the field stays a single space.
				long days = timeDelta / 86400000;
				long timeDelta2 = timeDelta % 86400000;
				long hours = timeDelta2 / 3600000;
				long timeDelta3 = timeDelta2 % 3600000;
				usedTime = days + "d " + hours + ":" + timeDelta3 / 60000 + ":" + timeDelta3 % 60000 / 1000 + " ";
			}
		}

		params.put("Username", usedTime);
		StringBuilder builder = new StringBuilder();
		if(!params.isEmpty()) {
			// HashMap iteration order is unspecified, so the field order in the body can vary.
			// Only values are URL-encoded; keys are written as they are.
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				builder.append((String)entry.getKey()).append("=");
				builder.append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
				builder.append("&");
			}

			// Drops the "&" left after the last entry.
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	public static boolean submitComment(Context context, String sourcePackage, String sid, String content, String resourceType, String resourceId) {
		DataInputStream inputStream = null;
		DataOutputStream outputStream = null;
		try {
			// Every key is ASCII and every value is percent-encoded, so getBytes with the default
			// charset gives the same bytes UTF-8 would.
			byte[] byteBuffer = buildRequestParams(context, sourcePackage, sid, content, resourceType, resourceId).toString().getBytes();
			HttpURLConnection connection = (HttpURLConnection)new URL("http://comment.vendor.example/Service/NewComment.aspx").openConnection();
			connection.setConnectTimeout(5000);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Length", String.valueOf(byteBuffer.length));
			outputStream = new DataOutputStream(connection.getOutputStream());
			outputStream.write(byteBuffer);
			outputStream.flush();
			int resultCode = connection.getResponseCode();
			// Any status other than 200 is a failure, and the body is not read.
			if(resultCode != 200) {
				return false;
			}
			inputStream = new DataInputStream(connection.getInputStream());
			String line = inputStream.readLine();
			try {
				// Success means the first response line is a JSON object whose "result" member is
				// an object with code "0". A missing line, a non-object "result" or any other
				// runtime error falls to the outer catch and also returns false.
				return "0".equals(((JSONObject)new JSONObject(line).get("result")).getString("code"));
			}
			catch(JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			// Output is closed before input; an IOException from the first close skips the second.
			try {
				if (outputStream != null) {
					outputStream.close();
				}

				if (inputStream != null) {
					inputStream.close();
				}
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}
