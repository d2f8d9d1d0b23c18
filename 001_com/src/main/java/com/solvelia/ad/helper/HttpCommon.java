/*
 * Builds signed request parameters and sends HTTP GET and POST requests, turning each reply into a
 * ServerResultHeader. Static helpers cache install values (PID, channel, terminal ID, divide
 * version) both in static fields and in a multi-process SharedPreferences file. Other static
 * helpers lazily fill in device fields and add them, with an MD5 Sign, to caller-supplied
 * parameter maps. An instance holds one URL and one result object. Each POST method resets the
 * network flag, executes on a fresh DefaultHttpClient through mResponseHandler, which copies
 * result headers into that object and decodes a plain or gzip body, then shuts the client down.
 */
package com.solvelia.ad.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

public class HttpCommon {
  public static final String TAG = "ThemeHttpCommon";
  /**
   * Both timeouts are in milliseconds (10 s) and are applied to every client built by
   * getDefaultHttpClient.
   */
  public static final int CONNECTION_TIME_OUT = 10 * 1000;
  public static final int SOCKET_TIME_OUT = 10 * 1000;
  /**
   * The retry handler permits a retry only while times is at most this value, so a request is
   * retried at most once.
   */
  public static final int MAX_REQUEST_RETRY_COUNTS = 1;
  public static final int RETRY_SLEEP_TIME = 2000;

  public static final String CHARSET_UTF_8 = "UTF-8";
  /**
   * utf8URLencode leaves characters 0–255 unchanged, so these stay "3.0", "1.1" and "4.0". Because
   * the smart value is "1.1", getResponseAsCsResultPostSmart takes its gzip branch.
   */
  public static final String ProtocolVersion = utf8URLencode("3.0");
  public static final String SmartProtocolVersion = utf8URLencode("1.1");
  public static final String ProtocolVersionV4 = utf8URLencode("4.0");
  public static final String PREFS_NAME = "adsdk";
  public static final String PREF_TERMINAL_ID = "pref_terminal_id";
  public static final String PREF_CHANNEL_ID = "pref_channel_id";
  public static final String PREF_PID = "pref_pid";
  public static final String PREF_DIVIDE_VERSION = "pref_devide_version";

  public static final String POST = "POST";
  public static final String GET = "GET";
  public static int BUFFER_SIZE = 1024 * 2;

  private String url;
  private String encoding = CHARSET_UTF_8;
  /**
   * Every request method on this instance resets, fills and returns this same object. A reference
   * returned by one call therefore changes on the next call.
   */
  private ServerResultHeader csResult = new ServerResultHeader();
  public static final String REQUEST_KEY_SMART = "YOUR_SMART_REQUEST_KEY";
  public static final String REQUEST_KEY = "YOUR_REQUEST_KEY";
  public static final String BODY_ENCRYPT_TYPE = "BodyEncryptType";
  public static final String RESULT_MESSAGE = "ResultMessage";
  public static final String RESULT_CODE = "ResultCode";
  public final static String MT = "4";

  /**
   * A PID of 0 and an empty Channel mean "not loaded yet". While a field is in that state, its
   * getter reads the preferences file again.
   */
  private static int PID = 0;
  private static String Channel = "";
  public static String IMEI = null;
  public static String IMSI = null;
  public static String CUID = null;
  public static String SupPhone = null;
  public static String SupFirm = null;
  public static String NetMode = "0";
  public static String mTerminalID = "";
  /**
   * Stays null until getDivideVersion or setDivideVersion runs.
   */
  public static String DivideVersion;

  /**
   * The cache is used only when it is non-empty. If the stored value is empty, every call reads
   * the preferences again.
   */
  public static String getTerminalID(Context context) {
    if (!TextUtils.isEmpty(mTerminalID))
      return mTerminalID;
    mTerminalID = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getString(PREF_TERMINAL_ID,
        "");
    return mTerminalID;
  }

  public static void setTerminalID(Context context, String terminalID) {
    final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    // commit() writes synchronously before the static cache is updated, so both always hold the
    // same value afterwards.
    preferences.edit().putString(PREF_TERMINAL_ID, terminalID).commit();
    mTerminalID = terminalID;
  }

  public static boolean isNetworkAvailable(Context context) {
    return com.dalneno.quickhelper.util.DeviceUtils.isNetworkAvailable(context);
  }

  public static boolean isWifiEnable(Context context) {
    return CommonUtil.isWifiEnable(context);
  }

  public static String getChannelID(Context context) {
    if (!TextUtils.isEmpty(Channel))
      return Channel;
    Channel = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getString(PREF_CHANNEL_ID, "");
    return Channel;
  }

  public static void setChannelID(Context context, String channel) {
    final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    preferences.edit().putString(PREF_CHANNEL_ID, channel).commit();
    Channel = channel;
  }

  /**
   * Zero counts as unset, so a stored 0 is re-read from preferences on every call.
   */
  public static int getPID(Context context) {
    if (PID != 0)
      return PID;
    PID = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getInt(PREF_PID, 0);
    return PID;
  }

  public static void setPID(Context context, int pId) {
    final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    preferences.edit().putInt(PREF_PID, pId).commit();
    PID = pId;
  }

  public static String getDivideVersion(Context context) {
    if (!TextUtils.isEmpty(DivideVersion))
      return DivideVersion;
    DivideVersion = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getString(
        PREF_DIVIDE_VERSION, "");
    return DivideVersion;
  }

  public static void setDivideVersion(Context context, String version) {
    final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    preferences.edit().putString(PREF_DIVIDE_VERSION, version).commit();
    DivideVersion = version;
  }

  /**
   * Prefers the stored divide version and falls back to the installed package version when nothing
   * is stored.
   */
  public static String getApkVersion(Context context) {
    String version = getDivideVersion(context);
    if (TextUtils.isEmpty(version)) {
      version = CommonUtil.getVersionFromPkgInfo(context);
    }
    return version;
  }

  /**
   * Fills only values that are still unset. An already stored non-zero PID or non-empty channel is
   * kept even if different arguments are passed later.
   */
  public static void init(Context context, int pid, String channel) {
    if (getPID(context) == 0 && pid != 0) {
      setPID(context, pid);
      Log.e("initinitinit", "setPID:" + pid);
    }
    if (TextUtils.isEmpty(getChannelID(context)) && !TextUtils.isEmpty(channel)) {
      setChannelID(context, channel);
      Log.e("initinitinit", "setChannelID:" + channel);
    }
  }
  
  /**
   * When the installed package version differs from the stored one, the new version is recorded
   * and the terminal ID is cleared. getTerminalID then returns "" until setTerminalID is called
   * again.
   */
  public static void resetDevideVersion(Context context){
    String version = CommonUtil.getVersionFromPkgInfo(context);
    if (!version.equals(getDivideVersion(context))) {
      Log.e("resetDevideVersion", "Version:" + version);
      setDivideVersion(context, version);
      setTerminalID(context, "");
    }
    
  }

  /**
   * Defaults to the stored PID, protocol "3.0" and REQUEST_KEY.
   */
  public static void addGlobalRequestValue(HashMap<String, String> paramsMap, Context mContext, String params) {
    addGlobalRequestValue(paramsMap, mContext, params, getPID(mContext), ProtocolVersion, REQUEST_KEY);
  }

  public static void addGlobalRequestValue(HashMap<String, String> paramsMap, Context mContext, String params,
      int pid) {
    addGlobalRequestValue(paramsMap, mContext, params, pid, ProtocolVersion, REQUEST_KEY);
  }

  /**
   * Does nothing for a null map. Otherwise it puts ten common fields into the map and a Sign
   * computed over them plus the caller's raw params string and the request key.
   */
  public static void addGlobalRequestValue(HashMap<String, String> paramsMap, Context mContext, String params,
      int pid, String protocolVersion, String requestKey) {
    if (paramsMap == null)
      return;
    try {
      String Sign = "";
      String sAppParam = "";
      if (params != null) {
        sAppParam = params;
      }

      // Must run before the puts so the static device fields are non-null on the first call. If it
      // throws, the catch below leaves the map untouched.
      initBaseValue(mContext);
      String SessionId = "";

      paramsMap.put("PID", pid + "");
      paramsMap.put("MT", MT);
      paramsMap.put("DivideVersion", getApkVersion(mContext));
      paramsMap.put("SupPhone", SupPhone);
      paramsMap.put("SupFirm", SupFirm);
      paramsMap.put("IMEI", IMEI);
      paramsMap.put("IMSI", IMSI);
      // SessionId is always "" here. It is still sent, but adds nothing to the Sign string.
      paramsMap.put("SessionId", SessionId);
      paramsMap.put("CUID", CUID);
      paramsMap.put("ProtocolVersion", protocolVersion);

      // Concatenates in a fixed order. For example, pid 12 followed by MT "4" begins the string
      // with "124". The request key is mixed into the digest only and is never put into the map.
      Sign = pid + MT + getApkVersion(mContext) + SupPhone + SupFirm + IMEI + IMSI + SessionId + CUID
          + protocolVersion + sAppParam + requestKey;
      Sign = DigestUtils.md5Hex(Sign);
      paramsMap.put("Sign", Sign);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void addGlobalRequestValueSmart(HashMap<String, String> paramsMap, Context mContext, String params) {
    if (paramsMap == null)
      return;
    try {
      String sAppParam = "";
      if (params != null) {
        sAppParam = params;
      }

      initBaseValue(mContext);
      // NetMode is a shared static field: "10" when Wi-Fi is on, "30" otherwise. It is rewritten
      // on every smart call.
      if (CommonUtil.isWifiEnable(mContext))
        NetMode = "10";
      else
        NetMode = "30";

      String TerminalID = getTerminalID(mContext);
      paramsMap.put("NetMode", NetMode);
      paramsMap.put("ProtocolVersion", SmartProtocolVersion);
      paramsMap.put("TerminalID", TerminalID);

      // The signed order is NetMode, protocol "1.1", terminal ID, params, then the smart key. The
      // key itself is never sent as a field.
      String Sign = NetMode + SmartProtocolVersion + TerminalID + sAppParam + REQUEST_KEY_SMART;
      Sign = DigestUtils.md5Hex(Sign);

      paramsMap.put("Sign", Sign);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the device and install fields as a JSON string, or null if building it throws.
   * Platform is always 4, and CUID is sent under "Duid".
   */
  public static String getJSONObjectStr(Context mContext) {
    try {
      initBaseValue(mContext);
      JSONObject allJson = new JSONObject();
      allJson.put("SupPhone", SupPhone);
      allJson.put("SupFirm", SupFirm);
      allJson.put("Platform", 4);
      allJson.put("Channel", getChannelID(mContext));
      allJson.put("DivideVersion", getApkVersion(mContext));
      allJson.put("Duid", CUID);
      allJson.put("Pid", getPID(mContext));
      allJson.put("Imsi", IMSI);
      allJson.put("Imei", IMEI);
      return allJson.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

  }

  /**
   * Each field is computed only while it is still null, so after one successful pass the values
   * stay fixed for the process. utf8URLencode turns a null input into "".
   */
  private static void initBaseValue(Context mContext) throws UnsupportedEncodingException {
    if (SupPhone == null) {
      SupPhone = utf8URLencode(Build.MODEL);
    }
    if (SupFirm == null) {
      SupFirm = utf8URLencode(Build.VERSION.RELEASE);
    }
    if (IMEI == null) {
      IMEI = utf8URLencode(CommonUtil.getIMEI(mContext));
    }
    if (IMSI == null) {
      IMSI = utf8URLencode(CommonUtil.getIMSI(mContext));
    }
    if (CUID == null) {
      // CUID uses URLEncoder form encoding (for example, spaces become '+'), whereas the other
      // fields only percent-encode characters above 255.
      CUID = URLEncoder.encode(CommonUtil.getCUID(mContext), "UTF-8");
    }
  }

  /**
   * utf8URLencode percent-encodes characters above 255 and leaves ASCII separators such as '/',
   * '?' and '&' intact.
   */
  public HttpCommon(String url) {
    this.url = utf8URLencode(url);
  }

  public HttpCommon(String url, String encoding) {
    this.url = utf8URLencode(url);
    this.encoding = encoding;
  }

  /**
   * A new client is built for every request. abortConnection shuts down its connection manager
   * once that request ends.
   */
  public DefaultHttpClient getDefaultHttpClient() {
    HttpParams httpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIME_OUT);
    HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIME_OUT);
    DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
    httpClient.setHttpRequestRetryHandler(mReqRetryHandler);
    return httpClient;
  }

  /**
   * Tolerates nulls so that finally blocks can call it even when a failure happened before the
   * request or client was created.
   */
  public void abortConnection(HttpRequestBase hrb, HttpClient httpclient) {
    if (hrb != null) {
      hrb.abort();
    }
    if (httpclient != null) {
      httpclient.getConnectionManager().shutdown();
    }
  }

  public void setUrl(String url) {
    this.url = utf8URLencode(url);
  }

  private HttpRequestRetryHandler mReqRetryHandler = new HttpRequestRetryHandler() {

    // A NoHttpResponseException is retried and an SSL handshake failure never is. Any other
    // IOException is retried only for requests that cannot carry an entity. HttpPost always
    // implements HttpEntityEnclosingRequest, so POSTs fall into the no-retry case here.
    public boolean retryRequest(IOException exception, int times, HttpContext context) {
      boolean retry = false;
      if (times <= MAX_REQUEST_RETRY_COUNTS) {
        if ((exception instanceof NoHttpResponseException)) {
          retry = true;
        } else if ((exception instanceof SSLHandshakeException)) {
          retry = false;
        } else {
          // "http.request" is the context attribute under which HttpClient stores the request
          // being executed.
          HttpRequest request = (HttpRequest) context.getAttribute("http.request");

          boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);

          if (idempotent) {
            retry = true;
          }
        }
      }
      return retry;
    }
  };

  public ServerResultHeader getResponseAsCsResultPost(HashMap<String, String> headerParamsMap, String params) {
    csResult.setbNetworkProblem(false);
    String response = null;
    HttpPost hrb = null;
    HttpClient httpclient = null;
    try {
      hrb = new HttpPost(url);
      if (headerParamsMap != null) {
        for (String key : headerParamsMap.keySet()) {
          hrb.addHeader(key, headerParamsMap.get(key));
        }
      }

      if (params != null) {
        StringEntity strEntity = new StringEntity(params, CHARSET_UTF_8);
        hrb.setEntity(strEntity);
      }

      httpclient = getDefaultHttpClient();
      Log.d(TAG, "url=" + url);
      Log.d(TAG, "headerParamsMap=" + headerParamsMap);
      Log.d(TAG, "jsonParams=" + params);
      // The handler's string is returned as the response. A non-200 status yields null without
      // setting the network-problem flag.
      response = httpclient.execute(hrb, mResponseHandler);
    } catch (Exception e) {
      csResult.setbNetworkProblem(true);
      e.printStackTrace();
    } finally {
      abortConnection(hrb, httpclient);
    }
    Log.d(TAG, "csResult = " + csResult);
    Log.d(TAG, "response = " + response);
    // Null is stored after a network failure, a non-200 status, a missing entity or an
    // unrecognised BodyEncryptType.
    csResult.setResponseJson(response);

    return csResult;
  }

  public ServerResultHeader getResponseAsCsResultPostSmart(HashMap<String, String> headerParamsMap, String params) {
    csResult.setbNetworkProblem(false);
    String response = null;
    HttpPost hrb = null;
    HttpClient httpclient = null;
    try {
      hrb = new HttpPost(url);
      if (headerParamsMap != null) {
        for (String key : headerParamsMap.keySet()) {
          hrb.addHeader(key, headerParamsMap.get(key));
        }
      }
      if (params != null) {
        // Because SmartProtocolVersion is "1.1", the gzip branch runs. With "1.0" the body would
        // be sent as plain UTF-8 text.
        if (HttpCommon.SmartProtocolVersion.equals("1.0")) {
          StringEntity strEntity = new StringEntity(params, CHARSET_UTF_8);
          hrb.setEntity(strEntity);
        } else if (HttpCommon.SmartProtocolVersion.equals("1.1")) {
          byte[] bEncry = encryptGZIP(params.getBytes("UTF-8"));
          // encryptGZIP returns null for empty input or on failure, and then an empty entity is
          // sent instead.
          ByteArrayEntity gzipEntity = new ByteArrayEntity(bEncry != null ? bEncry : new byte[0]);
          hrb.setEntity(gzipEntity);
        }
      }
      httpclient = getDefaultHttpClient();
      response = httpclient.execute(hrb, mResponseHandler);
    } catch (Exception e) {
      csResult.setbNetworkProblem(true);
      e.printStackTrace();
    } finally {
      abortConnection(hrb, httpclient);
    }
    csResult.setResponseJson(response);
    return csResult;
  }
  
  public ServerResultHeader getInmobiResponseAsCsResultPost(HashMap<String, String> headerParamsMap, String params) {
    csResult.setbNetworkProblem(false);
    String response = null;
    HttpPost hrb = null;
    HttpClient httpclient = null;
    try {
      hrb = new HttpPost(url);
      if (headerParamsMap != null) {
        for (String key : headerParamsMap.keySet()) {
          hrb.addHeader(key, headerParamsMap.get(key));
        }
      }

      if (params != null) {
        StringEntity strEntity = new StringEntity(params, CHARSET_UTF_8);
        // Unlike the other POST methods, this one labels the body as application/json.
        strEntity.setContentType("application/json");
        hrb.setEntity(strEntity);
      }

      httpclient = getDefaultHttpClient();
      Log.d(TAG, "url=" + url);
      Log.d(TAG, "headerParamsMap=" + headerParamsMap);
      Log.d(TAG, "jsonParams=" + params);
      response = httpclient.execute(hrb, mResponseHandler);
    } catch (Exception e) {
      csResult.setbNetworkProblem(true);
      e.printStackTrace();
    } finally {
      abortConnection(hrb, httpclient);
    }
    Log.d(TAG, "csResult = " + csResult);
    Log.d(TAG, "response = " + response);
    csResult.setResponseJson(response);

    return csResult;
  }

  private ResponseHandler<String> mResponseHandler = new ResponseHandler<String>() {
    public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
      if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
        // The headers must be copied first, because the BodyEncryptType they set decides how the
        // body is decoded. Headers that are absent leave the previous call's values in place.
        getCommonServerResult(response);
        int bodyEncryptType = csResult.getBodyEncryptType();
        HttpEntity entity = response.getEntity();
        if (entity != null) {
          // Type 0 is plain text and type 1 is possibly gzip. Any other value, including -1 from
          // an unparsable header, falls through and returns null.
          if (bodyEncryptType == 0) {
            String body;
            try {
              // The encoding comes from the constructor and defaults to UTF-8. The catch falls
              // back to the platform default charset.
              body = new String(EntityUtils.toByteArray(entity), encoding);
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
              body = new String(EntityUtils.toByteArray(entity));
            }
            entity.consumeContent();
            return body;

          } else if (bodyEncryptType == 1) {
            InputStream inputStream = null;
            BufferedInputStream bufferedStream = null;
            String body = "";
            try {
              inputStream = entity.getContent();
              bufferedStream = new BufferedInputStream(inputStream);
              // mark(2) lets reset() rewind after the two-byte peek, so the chosen decoder reads
              // the body from its first byte.
              bufferedStream.mark(2);
              // 只需要读取前两个字节,所以取2
              byte[] bsHeader = new byte[2];
              int bytesRead = bufferedStream.read(bsHeader);
              bufferedStream.reset();
              // An empty body gives -1, and parse then reads nothing and returns "". A one-byte
              // body leaves bsHeader[1] at 0, so it never matches the magic number.
              if (bytesRead == -1) {
                inputStream = bufferedStream;
              } else {
                // The bytes 0x1F 0x8B combine little-endian to 0x8B1F, which equals GZIP_MAGIC, so
                // only such bodies are gunzipped.
                int head = getShort(bsHeader, 0);
                if (head == GZIPInputStream.GZIP_MAGIC)
                  inputStream = new GZIPInputStream(bufferedStream);
                else
                  inputStream = bufferedStream;
              }

              body = HttpCommon.parse(entity, inputStream, encoding);
            } catch (UnsupportedEncodingException e) {
              // The InputStreamReader constructor throws before reading anything, so the same
              // stream can be retried with ISO-8859-1, which every JVM supports.
              body = HttpCommon.parse(entity, inputStream, "ISO-8859-1");
              e.printStackTrace();
            } catch (Exception e) {
              e.printStackTrace();
              // Rewrapping as an IOException makes execute fail, and the calling POST method then
              // sets the network-problem flag.
              throw new IOException(e.toString());
            } finally {
              entity.consumeContent();
              if (inputStream != null)
                inputStream.close();
              if (bufferedStream != null)
                bufferedStream.close();
            }

            return body;
          }

        }
      }
      return null;
    }
  };

  /**
   * Reads two bytes as an unsigned little-endian value. For example, {0x1F, 0x8B} gives 0x1F |
   * 0x8B00 = 0x8B1F.
   */
  private static int getShort(byte[] buffer, int offset) {
    return (buffer[offset] & 0xff) | ((buffer[offset + 1] & 0xff) << 8);
  }

  /**
   * Copies up to three headers into csResult. A header that is missing leaves that field
   * unchanged.
   */
  private void getCommonServerResult(HttpResponse response) {

    Header head = response.getFirstHeader(HttpCommon.RESULT_CODE);
    if (head != null) {
      csResult.setResultCode(StrToInt(head.getValue()));
    }

    head = response.getFirstHeader(HttpCommon.RESULT_MESSAGE);
    if (head != null) {
      csResult.setResultMessage(coverHeadResultMessge(head.getValue()));
    }

    head = response.getFirstHeader(HttpCommon.BODY_ENCRYPT_TYPE);
    if (head != null) {
      csResult.setBodyEncryptType(StrToInt(head.getValue()));
    }
  }

  /**
   * URL-decodes the message. If decoding throws, the raw header text is kept.
   */
  private String coverHeadResultMessge(String srcMessage) {
    try {
      srcMessage = URLDecoder.decode(srcMessage);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return srcMessage;
  }

  /**
   * Returns -1 for null or non-numeric text.
   */
  private int StrToInt(String sStr) {
    int iResult = -1;
    try {
      iResult = Integer.parseInt(sStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iResult;
  }

  /**
   * On HTTP 200 the entity comes back read into memory; other statuses return null. The
   * connection is shut down in every case.
   */
  public HttpEntity getResponseAsEntityGet(HashMap<String, String> paramsMap) {
    // The entity must be wrapped in BufferedHttpEntity before the finally block shuts the client
    // down, because the bytes are unreadable after that.
    HttpRequestBase hrb = null;
    HttpClient httpClient = null;
    try {
      String getUrl = makeGetURL(paramsMap);
      getUrl = utf8URLencode(getUrl);
      hrb = new HttpGet(getUrl);
      httpClient = getDefaultHttpClient();
      HttpResponse response = httpClient.execute(hrb);

      if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
        return new BufferedHttpEntity(response.getEntity());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      abortConnection(hrb, httpClient);
    }
    return null;
  }

  private String makeGetURL(HashMap<String, String> paramsMap) {
    if (paramsMap != null) {
      StringBuffer paramStr = new StringBuffer("");

      boolean bHasQuestionFlag = false;
      // A '?' at index 0 does not count, so such a URL still gets another '?' added.
      if (this.url.lastIndexOf("?") > 0) {
        bHasQuestionFlag = true;
      }

      for (String key : paramsMap.keySet()) {
        paramStr.append("&").append(key).append("=").append(paramsMap.get(key));
      }

      if (!bHasQuestionFlag) {
        // With an empty map the buffer is empty, and replace inserts a lone "?", giving "url?".
        paramStr.replace(0, 1, "?");
      }
      return this.url + paramStr.toString();
    }
    return this.url;
  }

  /**
   * Copies characters 0–255 as they are and percent-encodes the UTF-8 bytes of every other
   * character. For example, U+4E2D becomes "%E4%B8%AD". A null input yields "".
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
            // A high/low surrogate pair is encoded as one code point. For example, U+1F600 becomes
            // "%F0%9F%98%80". The loop index then skips the low half.
            int n = Character.isHighSurrogate(ch) && i + 1 < text.length()
                && Character.isLowSurrogate(text.charAt(i + 1)) ? 2 : 1;
            b = text.substring(i, i + n).getBytes("UTF-8");
            i += n - 1;
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          for (int j = 0; j < b.length; j++) {
            // Adding 256 turns signed bytes into 128–255. UTF-8 bytes of code points above 255 are
            // all at least 0x80, so each byte always gives two hex digits.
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

  /**
   * Gzip-compresses the data. It returns null for null or empty input, or if compression throws.
   */
  public static byte[] encryptGZIP(byte[] data) {
    byte[] byteResults = null;
    if (data == null || data.length == 0)
      return null;
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      GZIPOutputStream in = new GZIPOutputStream(bos);
      in.write(data);
      // Closing the gzip stream first writes its trailer. Calling toByteArray before that would
      // return incomplete output.
      in.close();
      byteResults = bos.toByteArray();
      bos.flush();
      bos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return byteResults;
  }

  /**
   * Reads the whole stream as text in the given encoding. It throws for a null entity and returns
   * "" for a null stream.
   */
  private static String parse(final HttpEntity entity, final InputStream instream, final String encoding)
      throws IOException, ParseException {
    if (entity == null) {
      throw new IllegalArgumentException("HTTP entity may not be null");
    }

    if (instream == null)
      return "";
    if (entity.getContentLength() > Integer.MAX_VALUE) {
      throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
    }

    // For a gzip body the content length is the compressed size, so it serves only as the initial
    // buffer capacity. CharArrayBuffer grows as needed.
    int capacity = (int) entity.getContentLength();
    // unknown content length
    if (capacity < 0) {
      capacity = 4096;
    }
    Reader reader = new InputStreamReader(instream, encoding);
    CharArrayBuffer buffer = new CharArrayBuffer(capacity);
    try {
      char[] tmp = new char[1024];
      int l;
      while ((l = reader.read(tmp)) != -1) {
        buffer.append(tmp, 0, l);
      }
    } finally {
      // Closing the reader also closes the stream it wraps. The handler's finally block closes the
      // streams again afterwards.
      reader.close();
    }
    return buffer.toString();
  }

}
