package com.dalneno.quickhelper.net;

import com.dalneno.quickhelper.remote.BaseRequest;
import com.dalneno.quickhelper.remote.HttpClient;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Form requests to one URL; parameter values pass through BaseRequest.encodeParam, then "+", "&",
 * "=" and space are escaped so that they stay in the value ("%" is kept, as callers send "%23").
 */
public class HttpRequest {
    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    private static String form(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(BaseRequest.encodeParam(e.getValue())
                        .replace("+", "%2B").replace("&", "%26").replace("=", "%3D").replace(" ", "%20"));
            }
        }
        return sb.toString();
    }

    /** GET with the parameters in the query; the body, or null on failure. */
    public String execute(HashMap<String, String> params) {
        String query = form(params);
        return HttpClient.get(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, "UTF-8", null);
    }

    /** Form POST; the reply body, or null on failure. */
    public String post(HashMap<String, String> params) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            HttpURLConnection conn = HttpClient.post(url, headers, form(params).getBytes("UTF-8"));
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? new String(HttpClient.read(conn.getInputStream()), "UTF-8") : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
