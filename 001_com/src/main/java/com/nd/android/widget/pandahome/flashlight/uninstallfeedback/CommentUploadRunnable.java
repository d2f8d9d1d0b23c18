/*
 * Uploads one pending feedback line from a file on external storage to a remote endpoint, and
 * deletes the file once the server confirms it. run() goes ahead only when storage is mounted, the
 * file exists and SendChooseBroadcast.canUpload returns true. It then reads the first line, POSTs
 * it, and parses a one-line JSON reply. Every failure is printed and swallowed, so the file stays
 * in place for a later run.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Context;
import android.os.Environment;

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

final class CommentUploadRunnable implements Runnable {
    
    final SendChooseBroadcast broadcast;
    private final Context context;
    
    CommentUploadRunnable(SendChooseBroadcast broadcast, Context context) {
        this.broadcast = broadcast;
        this.context = context;
    }

    /**
     * Does blocking file and network I/O, so running it on the main thread would stall the UI.
     */
    public final void run() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dir = Environment.getExternalStorageDirectory();
            File file = new File(dir, "91desktop");
            if (file.exists()) {
                // When canUpload returns false nothing is read or sent, and the file is left
                // untouched.
                if (SendChooseBroadcast.canUpload(context)) {
                    InputStreamReader isr = null;
                    BufferedReader br = null;
                    DataOutputStream dos = null;
                    HttpURLConnection httpUrl = null;
                    DataInputStream in = null;
                    try {
                        isr = new InputStreamReader(new FileInputStream(file));
                        br = new BufferedReader(isr);
                        // Only the first line of the file is sent; anything after it is ignored.
                        String info = br.readLine();
                        // getBytes() encodes with the platform default charset, and data.length
                        // counts bytes, not characters, which is what Content-Length below needs.
                        byte[] data = info.getBytes();
                        URL url = new URL(
                                "http://feedback.example/Service/NewComment.aspx");
                        httpUrl = (HttpURLConnection) url.openConnection();
                        httpUrl.setConnectTimeout(5000); // 设置连接超时时间为5秒
                        httpUrl.setDoOutput(true); // 使用 URL 连接进行输出

                        // 忽略缓存
                        httpUrl.setUseCaches(false); 
                        
                        // 设置请求方法为POST
                        httpUrl.setRequestMethod("POST"); 
                        httpUrl.setRequestProperty("Charset", "UTF-8");
                        
                        // 设置请求头中的 Content-Length 字段
                        httpUrl.setRequestProperty("Content-Length",
                                String.valueOf(data.length));

                        // The POST body is exactly these bytes, and nothing else is written to the
                        // connection.
                        dos = new DataOutputStream(httpUrl.getOutputStream());
                        dos.write(data);
                        dos.flush();

                        // 获取 HTTP 响应状态码
                        int responseCode = httpUrl.getResponseCode();

                        // Any status other than 200 skips parsing and leaves the file for another
                        // attempt.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            in = new DataInputStream(httpUrl.getInputStream());
                            String inStr = in.readLine();
                            JSONObject result;
                            try {
                                JSONObject resultJSON = new JSONObject(inStr);
                                // The reply must be an object whose "result" member is itself a
                                // JSON object; another shape throws, and the exception is caught
                                // here or by the outer handlers.
                                result = (JSONObject) resultJSON.get("result");
                                // 返回码为"0"时删除已上传的文件
                                if ("0".equals(result.getString("code"))) {
                                    // The file is removed only on code "0", so any other code
                                    // keeps the feedback on disk.
                                    file.delete();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (FileNotFoundException e) {                                       
                        // Each exception is printed and swallowed, so nothing propagates out of
                        // run().
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {                            
                            // The null checks skip streams that were never opened because an
                            // earlier step failed.
                            if (dos != null) {
                                dos.close();
                            }
                            if (isr != null) {
                                isr.close();
                            }
                            if (br != null) {
                                br.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
