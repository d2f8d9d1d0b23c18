/*
 * Background job with two steps. First it sends a one-time uninstall event while a stored flag
 * reads false, then removes the flag. Then it uploads a saved feedback body from a file on
 * external storage. The first line of the file is posted unchanged as the request body, and the
 * file is deleted only when the JSON reply reports code "0", so a failed send leaves it for a
 * later run.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.nd.android.widget.pandahome.flashlight.analysis.ActualTimeAnalysis;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackSenderTask implements Runnable
{

	final SendChooseBroadcast broadcast;
	private final Context context;

	FeedbackSenderTask(SendChooseBroadcast sendchoosebroadcast, Context context)
	{
		super();
		broadcast = sendchoosebroadcast;
		this.context = context;
	}

	public final void run()
	{
		InputStreamReader inputstreamreader;
		BufferedReader bufferedreader;
		DataOutputStream dataoutputstream;
		inputstreamreader = null;
		bufferedreader = null;
		// With true as the default, the event is sent only when the flag was stored as false;
		// removing the key makes later runs read true and skip it.
		if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("has_send_91launcher_uninstall", true)){
			ActualTimeAnalysis.sendActualTimeAnalysis(context, ActualTimeAnalysis.UNINSTALL_91LAUNCHER, "xz");
			PreferenceManager.getDefaultSharedPreferences(context).edit()
			.remove("has_send_91launcher_uninstall").commit();
		}
		// Without mounted external storage the upload step is skipped entirely.
		String storageState = Environment.getExternalStorageState();
		if(storageState.equals(Environment.MEDIA_MOUNTED)){
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			File file = new File(externalStorageDirectory, "91desktop");
			
			/* 读取sdcard上建议，发送给服务器。*/
			if(file.exists()){
				dataoutputstream = null;
				HttpURLConnection httpurlconnection = null;
				try
				{
					inputstreamreader = new InputStreamReader(new FileInputStream(file));
					bufferedreader = new BufferedReader(inputstreamreader);
					// An empty file makes readLine return null, and the resulting
					// NullPointerException is caught by the last catch.
					byte[] bytes = bufferedreader.readLine().getBytes();
					URL url = new URL("http://feedback.example/Service/NewComment.aspx");
					httpurlconnection = (HttpURLConnection) url.openConnection();
					httpurlconnection.setConnectTimeout(5000);
					httpurlconnection.setDoOutput(true);
					httpurlconnection.setUseCaches(false);
					httpurlconnection.setRequestMethod("POST");
					httpurlconnection.setRequestProperty("Charset", "UTF-8");
					httpurlconnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
					dataoutputstream = new DataOutputStream(httpurlconnection.getOutputStream());
					dataoutputstream.write(bytes);
					dataoutputstream.flush();
					// Any other status leaves the file in place, so the same line is posted again
					// on the next run.
					if(httpurlconnection.getResponseCode()==200){
						DataInputStream dis = new DataInputStream(httpurlconnection.getInputStream());
						String replyLine = dis.readLine();
						try
						{
							JSONObject reply = new JSONObject(replyLine);
							JSONObject result = (JSONObject)reply.get("result");
							// Deleting the file is the only record that the server accepted the
							// feedback.
							if("0".equals(result.getString("code"))){
								file.delete();
							}
						}catch(JSONException e)
						{
							e.printStackTrace();
						}
						dis.close();
					}
				} 
				catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
				} catch (IOException e2)
				{
					e2.printStackTrace();
				} catch (Exception e3)
				{
					e3.printStackTrace();
				}finally{
					// Disconnects and closes the writer and both readers whether the send
					// succeeded, failed or threw.
					if(httpurlconnection!=null)
						httpurlconnection.disconnect();
					try
					{
						if(dataoutputstream!=null)
							dataoutputstream.close();
						if(inputstreamreader!=null)
							inputstreamreader.close();
						if(bufferedreader!=null)
							bufferedreader.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			
			
		}
	}
}
