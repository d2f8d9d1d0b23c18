/*
 * Thin helpers over HttpURLConnection. open builds a connection with 10-second connect and read
 * timeouts and the given headers, and get and post both go through it. read drains a response
 * stream into bytes. post returns the open connection, so the caller checks the status and reads
 * the body with read.
 */
package com.dalneno.quickhelper.remote;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP calls over HttpURLConnection (10 s timeouts).
 */
public final class HttpClient {

    /** GET; the body in the given charset, or null on any failure or a status other than 200. */
    public static String get(String url, String charset, Map<String, String> headers) {
        try {
            HttpURLConnection conn = open(url, "GET", headers);
            // The body is read only on 200; any other status gives null without reading.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? new String(read(conn.getInputStream()), charset) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static HttpURLConnection open(String url, String method, Map<String, String> headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // Method and headers have to be set before the connection is used, which post keeps by
        // calling getOutputStream only after open returns.
        conn.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }

    /** POSTs the bytes and returns the connection, ready for its response. */
    public static HttpURLConnection post(String url, Map<String, String> headers, byte[] body) throws Exception {
        HttpURLConnection conn = open(url, "POST", headers);
        // This must come before getOutputStream, which otherwise refuses to give a stream to write
        // to.
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        return conn;
    }

    public static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            // Stops at the end of the stream, when read returns -1; the finally closes the stream
            // even if a read fails.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
