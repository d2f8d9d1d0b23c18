/*
 * Posts uninstall feedback as a URL-encoded form to REQUEST_URL and reports whether the server
 * accepted it. sendChoose builds the body through getParams, which packs the feedback text with a
 * stored cuid and a stored version code for the caller's package, and adds a use-time string from
 * SplitJoinUseTime, derived from the age of a folder on external storage. The result is true only
 * for an HTTP 200 whose first response line parses as JSON with result.code equal to "0"; every
 * failure path yields false.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendUtil {
	
    //不填，表示异常
    public static final String NONE_SID = "999999999";
	
	public static final String UNINSTALL_FEEDBACK = "1";
	public static final String UNINSTALL_CLICK = "2";
	
	
	public static final String REQUEST_URL = "http://comment.service.example/Service/NewComment.aspx";
	
	public static final String PANDAHOME_RESOURCETYPE = "-600";//超级桌面
	public static final String DIANXIN_LAUNCHER_RESOURCETYPE = "-601";//点心桌面
	public static final String BAIDU_LAUNCHER_EX_RESOURCETYPE = "-602";//百度桌面
	public static final String ANDROID_LAUNCHER_RESOURCETYPE = "-603";//android自带桌面
	public static final String LOVE_LAUNCHER_RESOURCETYPE = "-604";//爱家桌面
	public static final String PANDAHOME_HD_RESOURCETYPE = "-605";//超级桌面HD
	public static final String PANDAHOME_ABROAD_RESOURCETYPE = "-606";//超级桌面（国际版）
	public static final String PANDAHOME_ELDER_RESOURCETYPE = "-607";//超级桌面老人版
	
	
	public static String getParams(Context context,
								 String from,
								 String sid, 
								 String content,
								 String ResourceType,
								 String ResourceID) throws UnsupportedEncodingException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("ResourceType",ResourceType);
		params.put("ResourceID",ResourceID);
		params.put("SID",sid);
		SharedPreferences preferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// Missing keys fall back to the literal text "null" and to 0, and a from other than the
		// two listed package names keeps 0; e.g. content "slow" with nothing stored gives
		// "slow@@null@@0".
		String cuid = preferences.getString("cuid_key", "null");
		int apkVersionCode = 0;
		// A null from throws here; sendChoose catches it and returns false.
		if(from.equals("com.nd.android.pandahome2")){
			apkVersionCode = preferences.getInt("com.nd.android.pandahome2", 0);
		}else if(from.equals("com.daldato.dxhome")){
			apkVersionCode = preferences.getInt("com.daldato.dxhome", 0);
		}
		params.put("Content",content+"@@"+cuid+"@@"+apkVersionCode);
		params.put("PlatformID","4");
		params.put("Score","10");
		params.put("Username","91pandahome");
		params.put("Format","json");
		
		//增加使用时间
		params.put("Username", SplitJoinUseTime());
		
		
		StringBuilder sb = new StringBuilder();
        // 如果存在参数，则放在HTTP请求参数体内
        if (params != null && !params.isEmpty()) {
            // HashMap order is unspecified, so field order in the body can vary; each value is
            // URL-encoded (a space becomes +) and the trailing & is then dropped, e.g. a=1&b=x+y.
            for (Map.Entry<String, String> entry : params.entrySet()) {
            	sb.append(entry.getKey()).append("=");
            	sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                sb.append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
		return sb.toString();
	}
	
	public static boolean sendChoose(Context context,
										String from, 
										String sid, 
										String content,
										String ResourceType,
										String ResourceID){
		
		DataOutputStream dos = null;
		DataInputStream dis = null;
		
		  try {
	            // 根据url建立HttpURLConnection对象
			  String str = getParams(context, from, sid, content, ResourceType, ResourceID);
	            // The body is URL-encoded ASCII, so its byte count matches the Content-Length
	            // sent.
	            byte[] mData = str.toString().getBytes();
	            URL url = new URL(REQUEST_URL);
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            // 设置连接超时为5秒
	            conn.setConnectTimeout(5000);
	            conn.setDoOutput(true);
	            conn.setUseCaches(false);
	            conn.setRequestMethod("POST");
	            conn.setRequestProperty("Charset", "UTF-8");
	            conn.setRequestProperty("Content-Length", String.valueOf(mData.length));
	            dos = new DataOutputStream(conn.getOutputStream());
	            dos.write(mData);
	            dos.flush();
	            // 发送请求参数
	            int responseCode = conn.getResponseCode(); 
	            // Any non-200 status returns false without reading the body; only the first line
	            // of the response is parsed.
	            if (responseCode == HttpURLConnection.HTTP_OK) {
	            	dis = new DataInputStream(conn.getInputStream());
		            String tmp = dis.readLine();
		            String code = null;
		            try {
		                JSONObject json = new JSONObject(tmp);
		                JSONObject result = (JSONObject) json.get("result");
		                code = result.getString("code");
		                return "0".equals(code);
		                
		            }catch (JSONException ex) {
		                ex.printStackTrace();
		            }
	            }
	            return false;
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }finally{
	        	try {
		        	if(dos != null){
		        		dos.close();
			        }
			        if(dis != null){
			        	dis.close();
			        }	
		        } catch (IOException e) {
					e.printStackTrace();
				}
	        }	
		return false;
	}
	
	private static String SplitJoinUseTime(){
		String sdStatus = Environment.getExternalStorageState();
		boolean SDCardExist = sdStatus.equals(Environment.MEDIA_MOUNTED);
		if(SDCardExist){
			File f = new File(Environment.getExternalStorageDirectory(),"PandaHome2");
			if(f.exists()){
				Date d = new Date();
				// Elapsed milliseconds since the folder's last-modified time, split into days and
				// the remaining hours, minutes and seconds without zero padding: 90061000 ms gives
				// "1d 1:1:1 ".
				long duration = d.getTime() - f.lastModified();
				long days= duration/(3600*24*1000);
				long hours=(duration % (3600*24*1000))/(3600*1000); 
				long minutes=(duration % (1000*3600))/(1000*60); 
				long seconds=(duration % (1000*60))/(1000);
				String usetime = new StringBuilder().append(days).append("d ").append(hours).append(":").append(minutes).append(":").append(seconds).append(" ").toString();
				return usetime;
			}
		}
	// No mounted card or no folder yields a single space.
	return " ";
	
	}
	
}
