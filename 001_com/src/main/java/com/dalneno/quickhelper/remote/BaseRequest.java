package com.dalneno.quickhelper.remote;

import com.solvelia.ad.helper.ServerResultHeader;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

/**
 * A POST of a text body with headers to one server URL; the reply headers ResultCode,
 * ResultMessage and BodyEncryptType (1: the body may be gzip) are read as the server sends them.
 */
public class BaseRequest {
    private final String url;

    public BaseRequest(String url) {
        this.url = url;
    }

    /** Chars above 255 become the %XX of their UTF-8 bytes; the others stay. */
    public static String encodeParam(String text) {
        StringBuilder result = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch <= 255) {
                    result.append(ch);
                } else {
                    try {
                        int n = Character.isHighSurrogate(ch) && i + 1 < text.length()
                                && Character.isLowSurrogate(text.charAt(i + 1)) ? 2 : 1;
                        for (byte b : text.substring(i, i + n).getBytes("UTF-8")) {
                            result.append('%').append(Integer.toHexString(b & 0xff).toUpperCase());
                        }
                        i += n - 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result.toString();
    }

    /** The body is read only on HTTP 200; a failure to connect marks a network problem. */
    public ServerResultHeader post(HashMap<String, String> headers, String body) {
        ServerResultHeader result = new ServerResultHeader();
        try {
            HttpURLConnection conn = HttpClient.post(url, headers, (body == null ? "" : body).getBytes("UTF-8"));
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                if (conn.getHeaderField("ResultCode") != null) {
                    result.setResultCode(Integer.parseInt(conn.getHeaderField("ResultCode").trim()));
                }
                result.setResultMessage(conn.getHeaderField("ResultMessage"));
                if (conn.getHeaderField("BodyEncryptType") != null) {
                    result.setBodyEncryptType(Integer.parseInt(conn.getHeaderField("BodyEncryptType").trim()));
                }
                InputStream in = new BufferedInputStream(conn.getInputStream());
                in.mark(2);
                int b0 = in.read(), b1 = in.read();
                in.reset();
                if (result.getBodyEncryptType() == 1 && b0 == 0x1f && b1 == 0x8b) {
                    in = new GZIPInputStream(in);
                }
                result.setResponseJson(new String(HttpClient.read(in), "UTF-8"));
            }
        } catch (Exception e) {
            result.setbNetworkProblem(true);
            e.printStackTrace();
        }
        return result;
    }
}
