package com.nd.hilauncherdev.widget.worldcup.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** HTTP POST to the widget's server; the headers carry the signed common fields (Util.appendCommonInfo). */
public class MyHttpCommon {
    public static final int CONNECTION_TIME_OUT = 10 * 1000;
    public static final int SOCKET_TIME_OUT = 10 * 1000;

    private String url;

    public MyHttpCommon(String url) {
        this.url = utf8URLencode(url);
    }

    /**
     * Posts body (may be null) as UTF-8 with each map entry as a request header. Returns the
     * response text of a 200 reply, or null on any failure.
     */
    public String getResponseAsStringPost(HashMap<String, String> headers, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECTION_TIME_OUT);
            conn.setReadTimeout(SOCKET_TIME_OUT);
            conn.setRequestMethod("POST");
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            if (body != null) {
                out.write(body.getBytes("UTF-8"));
            }
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int n;
            while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
            in.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Only characters above 255 are percent-encoded, as UTF-8 bytes; a null input gives "".
     */
    public static String utf8URLencode(String text) {
        StringBuffer result = new StringBuffer();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch >= (char) 0 && ch <= (char) 255) {
                    result.append(ch);
                } else {
                    byte[] b = new byte[0];
                    try {
                        b = Character.toString(ch).getBytes("UTF-8");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    for (int j = 0; j < b.length; j++) {
                        int k = b[j];
                        if (k < 0)
                            k += 256;
                        result.append("%" + Integer.toHexString(k).toUpperCase());
                    }
                }
            }
        }
        return result.toString();
    }
}
