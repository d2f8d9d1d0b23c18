/*
 * Sends an upload task's body to the task's URL as a binary HTTP POST and passes any 2xx response
 * body back to the task. send makes a fresh instance per call. post opens the connection, through
 * the system default HTTP proxy when NetworkUtils asks for one and a host and port are set, then
 * writes the body and fills responseBytes only on a 2xx status. send then hands those bytes to
 * task.handleResponse. A null body counts as success without any request.
 */
package com.nd.analytics.upload;

import android.util.Log;

import com.nd.analytics.internal.AnalyticsConfig;
import com.nd.analytics.internal.AnalyticsLog;
import com.nd.analytics.internal.NetworkUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public final class HttpUploader
{
	private String url;
	private byte[] responseBytes;

	private HttpUploader(String url)
	{
		this.url = url;
	}

	/**
	 * Sends the upload task to the server
	 * 
	 * @param task
	 *            the upload task
	 * @return true if there was nothing to send or the response was handled
	 *         successfully, false otherwise
	 */
	public static boolean send(UploadTask task)
	{
		// Starts true so that a task with a null body reports success and no connection is made.
		boolean isSuccess = true;
		HttpUploader transmit = new HttpUploader(task.getUrl());

		byte[] data = task.getBody();

		if (data != null)
		{
			int status = transmit.post(data);

			// post returns -1 for any exception, so network failures also land in the else branch
			// and are logged as status -1.
			if (status >= 200 && status < 300)
			{
				// post fills responseBytes in its own 2xx branch, and a failed read there turns
				// the status into -1, so this branch only runs after the bytes were read.
				isSuccess = task.handleResponse(transmit.responseBytes);
			}
			else
			{
				String msg = String.format("Action %d, Http Status %d", task.getAction(), status);
				Log.d("9Analytics", msg);

				isSuccess = false;
			}
		}

		return isSuccess;
	}

	/**
	 * Posts data to server
	 * 
	 * @param data
	 *            bytes to send to server
	 * @return http status code, -1 if exception happened
	 */
	@SuppressWarnings("deprecation")
	private int post(byte[] data)
	{
		int status = -1;
		HttpURLConnection conn = null;

		try
		{
			URL url = new URL(this.url);

			// Judge if use proxy
			if (NetworkUtils.isUseProxy(AnalyticsConfig.useProxy))
			{
				String proxyHost = android.net.Proxy.getDefaultHost();
				int proxyPort = android.net.Proxy.getDefaultPort();
				// Uses a direct connection when no default proxy host is set or the port is -1.
				if ((proxyHost == null) || (proxyPort == -1))
				{
					conn = (HttpURLConnection) url.openConnection();
				}
				else
				{
					java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
					conn = (HttpURLConnection) url.openConnection(proxy);
				}
			}
			else
			{
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setRequestMethod("POST");
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(15000);
			conn.setAllowUserInteraction(false);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Length", Integer.toString(data.length));
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(data);
			out.flush();
			out.close();

			status = conn.getResponseCode();

			if (status >= 200 && status < 300)
			{
				InputStream is = conn.getInputStream();

				int respLength = conn.getContentLength();
				// getContentLength gives -1 when the server sends no length; 1024 is then only the
				// starting capacity, since ByteArrayBuffer grows as append needs.
				respLength = respLength < 0 ? 1024 : respLength;
				ByteArrayBuffer bab = new ByteArrayBuffer(respLength);

				byte[] buf = new byte[256];
				int ch;
				while ((ch = is.read(buf)) != -1)
				{
					bab.append(buf, 0, ch);
				}
				is.close();
				responseBytes = bab.toByteArray();

				String msg = String.format("Receive bytes:%d", responseBytes.length);
				AnalyticsLog.log("9Analytics", msg);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Overrides a 2xx code already read if reading the body then threw, so send treats
			// that case as a failure.
			status = -1;
		}
		finally
		{
			if (conn != null)
			{
				// Runs after success and failure alike, so each call releases its own connection.
				conn.disconnect();
			}
		}

		return status;
	}
}
