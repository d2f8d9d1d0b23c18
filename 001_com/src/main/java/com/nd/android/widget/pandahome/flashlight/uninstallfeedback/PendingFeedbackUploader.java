/*
 * Runs in the background to finish two deferred uploads: a one-time analytics event flagged in the
 * default preferences, and a saved feedback request kept in a file on external storage. The file's
 * first line is POSTed unchanged to the same endpoint CommentSubmitter uses, and the same reply,
 * code "0" inside "result", counts as success. The file is removed only on success, so a failed
 * attempt leaves it for the next run.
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

final class PendingFeedbackUploader implements Runnable {
	final SendChooseBroadcast broadcast;
	final Context context;

	PendingFeedbackUploader(SendChooseBroadcast broadcast, Context context) {
		super();
		this.broadcast = broadcast;
		this.context = context;
	}

	public final void run() {
		// The flag defaults to true, so the event is sent only when false has been stored.
		// Removing the key afterwards restores the default, so the event is not sent again until
		// false is stored anew.
		if(!PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("has_send_91launcher_uninstall", true)) {
			ActualTimeAnalysis.sendActualTimeAnalysis(this.context, ActualTimeAnalysis.UNINSTALL_91LAUNCHER, "xz");
			PreferenceManager.getDefaultSharedPreferences(this.context).edit().remove("has_send_91launcher_uninstall").commit();
		}

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// A stored request body is re-sent; the file is deleted once the server accepts it
			File file = new File(Environment.getExternalStorageDirectory(), "91desktop");
			if(!file.exists()) {
				return;
			}
			
			InputStreamReader fis = null;
			BufferedReader br = null;
			DataOutputStream ds = null;
			DataInputStream dis = null;
			HttpURLConnection connection = null;
			try {
				fis = new InputStreamReader(new FileInputStream(file));
				br = new BufferedReader(fis);
				// Only the first line becomes the body. An empty file makes readLine return null,
				// and the resulting exception is caught below before any connection is opened.
				byte[] byteBuffer = br.readLine().getBytes();
				connection = (HttpURLConnection)new URL("http://comment.vendor.example/Service/NewComment.aspx").openConnection();
				connection.setConnectTimeout(5000);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("Content-Length", String.valueOf(byteBuffer.length));
				ds = new DataOutputStream(connection.getOutputStream());
				ds.write(byteBuffer);
				ds.flush();
				int resultCode = connection.getResponseCode();
				// A non-200 status is ignored here, which leaves the file in place for a later
				// attempt.
				if(resultCode != 200) {
				}
				else {
					dis = new DataInputStream(connection.getInputStream());
					String line = dis.readLine();
					try {
						if("0".equals(((JSONObject)new JSONObject(line).get("result")).getString("code"))) {
							file.delete();
						}
					}
					catch(JSONException e) {
						e.printStackTrace();
					}
				}
			}
			catch(FileNotFoundException e) {
				e.printStackTrace();
			}
			catch(IOException e1) {
				e1.printStackTrace();
			}
			catch(Exception e2) {
				e2.printStackTrace();
			}
			finally {
				// An IOException in any close skips the closes after it. disconnect still runs
				// because it sits outside this try.
				try {
					if (dis != null) {
						dis.close();
					}

					if (ds != null) {
						ds.close();
					}

					if (fis != null) {
						fis.close();
					}

					if (br != null) {
						br.close();
					}

				}
				catch(IOException ex) {
					ex.printStackTrace();
				}

				if (connection != null) {
					connection.disconnect();
				}
			}
			return;
		}
	}
}
