/*
 * Fetches ads from an ad server and reports what happens to them afterwards: shows, clicks and
 * downloads. getAdvertInfos_9004 posts a JSON description of the slot and device, then turns the
 * reply's AdList into AdvertInfo items. The submit methods post those items back as events. Before
 * any event is sent, initTerminalID registers the device once, and the ID it gets is then stored
 * through HttpCommon. Events whose ad carries script or a link URL also run that script in a
 * WebView created through the given Handler, or fetch the link on a background thread.
 */
package com.solvelia.ad;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvelia.ad.AdvertSDKManager.AdvertInfo;
import com.solvelia.ad.helper.CommonUtil;
import com.solvelia.ad.helper.HttpCommon;
import com.solvelia.ad.helper.ServerResultHeader;
import com.solvelia.ad.helper.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertRequestHandler {

    /**
     * Never returns null: any failure before or during parsing is printed and the items built so
     * far are returned, so an unreachable server gives an empty list.
     */
    public static List<AdvertSDKManager.AdvertInfo> getAdvertInfos_9004(Context ctx, String pos, int width, int height) {
        List<AdvertInfo> list = new ArrayList<AdvertInfo>();

            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Position", pos);
                // Width and Height are sent only when positive, so passing 0 leaves the server to
                // choose the size.
                if (width>0) {
                    jsonObject.put("Width", width);
                }
                if (height>0) {
                    jsonObject.put("Height",height);
                }
                jsonObject.put("AdPolicyVersion",1);
                jsonObject.put("gpid","");
                String aid = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A missing Android ID is sent as an empty string rather than leaving the key out.
                if (aid==null) {
                    aid="";
                }
                jsonObject.put("aid",aid);
                jsonObject.put("locale",LOCALE);
                jsonObject.put("ua", USER_AGENT);
                jsonObject.put("orientation",1);
                jsonObject.put("connecttype",2);
                String jsonParams = jsonObject.toString() ;

                HashMap<String, String> paramsMap = new HashMap<String, String>();
                HttpCommon.addGlobalRequestValue(paramsMap, ctx.getApplicationContext(), jsonParams) ;
                HttpCommon httpCommon = new HttpCommon(AD_9004_URL) ;
                ServerResultHeader csResult = httpCommon.getResponseAsCsResultPost(paramsMap, jsonParams) ;
                if(csResult.isRequestOK())
                {
                    String responseJson = csResult.getResponseJson() ;
                    JSONObject responseObj = new JSONObject(responseJson) ;
                    JSONArray listJson = responseObj.optJSONArray("AdList") ;
                        // A reply without AdList, or a failed request, falls through to the empty
                        // list.
                        if (listJson!=null) {
                            for (int i=0;i<listJson.length();i++) {
                                JSONObject jsonData = listJson.getJSONObject(i);
                                String imgUrls = jsonData.optString("ImgUrl");
                                String actions = jsonData.optString("Action");
                                // One AdList entry can hold several creatives, joined by "##" in
                                // ImgUrl and in Action, and they pair up by index. For example,
                                // ImgUrl "a.png##b.png" with Action "x##y" gives two items, a.png
                                // with x and b.png with y. An empty field still splits to one
                                // empty element.
                                String[] adUrlArray = imgUrls.split(MULTI_LOADING_SPLIT);
                                String[] actionArray = actions.split(MULTI_LOADING_SPLIT);
                                // If the two counts differ, the entry is dropped whole, since
                                // there is no way to pair images with actions.
                                if (adUrlArray.length==actionArray.length) {
                                    for (int x=0;x<actionArray.length;x++) {
                                        // This inner try limits a parse failure to the current
                                        // creative; the other creatives and entries are still
                                        // added.
                                        try {
                                        AdvertInfo adItem = new AdvertInfo();
                                        adItem.id = jsonData.optInt("AdId");
                                        // With AdId 7, the creatives get showId "7_0", "7_1", and
                                        // so on. eventId instead adds the build time in
                                        // milliseconds, so it differs on each fetch.
                                        adItem.showId = adItem.id + "_" + x;
                                        adItem.eventId = adItem.id + "_" + System.currentTimeMillis();
                                        adItem.sourceId = jsonData.optInt("SourceID");
                                        adItem.pos = jsonData.optInt("Position");
                                        adItem.name = jsonData.optString("Title");
                                        adItem.desc = jsonData.optString("Desc");
                                        adItem.height = jsonData.optInt("Height");
                                        adItem.width = jsonData.optInt("Width");
                                        adItem.picUrl = adUrlArray[x];
                                        if (actionArray[x].startsWith("h5://")) {
                                            JSONObject json = new JSONObject(actionArray[x].replace("h5://",""));
                                            adItem.h5Url = json.optString("url");
                                            adItem.h5Data = new String(Base64.decode(json.optString("data"),Base64.DEFAULT));
                                        } else if (actionArray[x].startsWith("jscontextcode://")) {
                                            JSONObject codeJson = new JSONObject(actionArray[x].replace("jscontextcode://",""));
                                            adItem.inmobiContextCode = new String(Base64.decode(codeJson.optString("js"),Base64.DEFAULT));
                                            adItem.inmobiShowAction = codeJson.optString("showAction");
                                            adItem.inmobiClickAction = codeJson.optString("clickAction");
                                            adItem.actionIntent = jsonData.optString("LinkUrl");
                                        } else {
                                            adItem.actionIntent = actionArray[x];
                                            adItem.linkUrl = jsonData.optString("LinkUrl");
                                        }
                                        adItem.splashTime = jsonData.optInt("ShowTime");
                                        adItem.endTime = jsonData.optString("EndTime");
                                        String area = jsonData.optString("ActionArea");
                                        if (!TextUtils.isEmpty(area)) {
                                            try {
                                                // ActionArea is expected as "left,top,right,bottom";
                                                // spaces are removed first, so "0, 0, 100, 50" gives
                                                // Rect(0,0,100,50). Too few numbers or text that is
                                                // not a number leaves actionArea unset, and the item
                                                // is still kept.
                                                String[] array = area.replaceAll(" ", "").split(",");
                                                adItem.actionArea = new Rect(Integer.valueOf(array[0]), Integer.valueOf(array[1]), Integer.valueOf(array[2]), Integer.valueOf(array[3]));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        adItem.type = jsonData.optInt("AdType");
                                        adItem.showUrl = jsonData.optString("ShowUrl");
                                        adItem.clickUrl = jsonData.optString("ClickUrl");
                                        adItem.trackUrl = jsonData.optString("TrackUrl");
                                        adItem.passBack = jsonData.optString("PassBack");
                                        adItem.opt = jsonData.optString("Opt");
                                        list.add(adItem);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                }

            }catch (Exception e){
                e.printStackTrace();
            }



        return list;
    }

    public static void submitChargeShowEvent(Context ctx, AdvertInfo adverInfo) {
        submitChargeEvent(ctx, adverInfo,CHARGE_TYPE_SHOW) ;
    }

    public static void submitChargeClickEvent(Context ctx, AdvertInfo adverInfo) {
        submitChargeEvent(ctx, adverInfo,CHARGE_TYPE_CLICK) ;
    }

    public static void submitChargeDownloadFinishEvent(Context ctx, AdvertInfo adverInfo) {
        submitChargeEvent(ctx, adverInfo,CHARGE_TYPE_DOWNLOAD_FINISH) ;
    }

    /**
     * Sends nothing if no terminal ID can be obtained. Every exception, including a JSONException
     * thrown by initTerminalID, is printed and the event is dropped.
     */
    private static void submitChargeEvent(Context ctx, AdvertInfo adverInfo, int type) {
        try{
            initTerminalID(ctx);
            // initTerminalID stores an empty ID on failure, so this check stops the event; the
            // next event tries to register again.
            if(!TextUtils.isEmpty(HttpCommon.getTerminalID(ctx))){

                JSONObject allJson = new JSONObject() ;
                allJson.put("Position", adverInfo.pos);
                allJson.put("ResID", adverInfo.sourceId);
                // ResType is 1 for both shows and clicks (it reuses the CHARGE_TYPE_SHOW value)
                // and 2 for finished downloads. The event kind itself goes in StatType.
                if (type==CHARGE_TYPE_SHOW || type==CHARGE_TYPE_CLICK) {
                    allJson.put("ResType",CHARGE_TYPE_SHOW);
                } else {
                    allJson.put("ResType",2);
                }
                allJson.put("Identifier", "");
                allJson.put("SourceID", adverInfo.sourceId);
                allJson.put("StatType", type);
                allJson.put("PassBack",adverInfo.passBack);
                allJson.put("Opt", adverInfo.opt);
                allJson.put("idfa", "");
                allJson.put("gpid", "");
                allJson.put("mac", CommonUtil.getMAC(ctx));
                String aid = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (aid==null) {
                    aid="";
                }
                allJson.put("aid", aid);

                String allJsonStr = allJson.toString() ;
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                HttpCommon.addGlobalRequestValueSmart(paramsMap, ctx, allJsonStr) ;

                // A per-ad tracking URL for the matching event kind replaces the default upload
                // URL. If that URL is empty, the default is used, so every event is posted
                // somewhere.
                String submitChargeUrl = UPLOAD_CHARGE_URL;
                if (type == CHARGE_TYPE_SHOW && !TextUtils.isEmpty(adverInfo.showUrl)) {
                    submitChargeUrl = adverInfo.showUrl;
                } else if (type == CHARGE_TYPE_CLICK && !TextUtils.isEmpty(adverInfo.clickUrl)) {
                    submitChargeUrl = adverInfo.clickUrl;
                } else if (type == CHARGE_TYPE_DOWNLOAD_FINISH && !TextUtils.isEmpty(adverInfo.trackUrl)) {
                    submitChargeUrl = adverInfo.trackUrl;
                }
                if (!TextUtils.isEmpty(submitChargeUrl)) {
                    // The chosen value may list several URLs separated by ";". Each gets the same
                    // parameters and body, and a failure on one does not stop the others.
                    String[] urls = submitChargeUrl.split(";");
                    for (String url : urls) {
                        HttpCommon httpCommon = new HttpCommon(url);
                        ServerResultHeader csResult = httpCommon.getResponseAsCsResultPostSmart(paramsMap, allJsonStr);
                        if (!csResult.isRequestOK()) {
                            Log.e("submitAppDistributionEvent", "err");
                            // A failed post is retried exactly once; the result of the retry is
                            // not checked.
                            csResult = httpCommon.getResponseAsCsResultPostSmart(paramsMap, allJsonStr);
                        }
                    }
                }
            }

        }catch (Exception e) {
            e.printStackTrace() ;
        }
    }


    /**
     * These values go to the server as StatType, and CHARGE_TYPE_SHOW also doubles as a ResType
     * value.
     */
    private static final int CHARGE_TYPE_SHOW = 1;
    private static final int CHARGE_TYPE_CLICK = 2;
    private static final int CHARGE_TYPE_DOWNLOAD_FINISH = 3;



    public static void submitAppDownloadStartEvent(Context ctx, AdvertInfo adverInfo) {
        submitAppDistributionEvent(ctx, adverInfo, DOWNLOAD_TYPE_START) ;
    }

    public static void submitAppDownloadFinishEvent(Context ctx, AdvertInfo adverInfo) {
        submitAppDistributionEvent(ctx, adverInfo, DOWNLOAD_TYPE_FINISH) ;
    }

    /**
     * Same registration gate as submitChargeEvent, but this posts one request to a fixed URL with
     * no retry. ResId here is the ad id, whereas the charge events send sourceId as ResID.
     */
    private static void submitAppDistributionEvent(Context ctx, AdvertInfo adverInfo, int type) {
        try{
            initTerminalID(ctx);
            if(!TextUtils.isEmpty(HttpCommon.getTerminalID(ctx))){
                JSONObject allJson = new JSONObject() ;
                allJson.put("Position", adverInfo.pos);
                allJson.put("SourceID", adverInfo.sourceId);
                allJson.put("Identifier", "");
                allJson.put("StatType", type);
                allJson.put("ResId", adverInfo.id);

                String allJsonStr = allJson.toString() ;

                HashMap<String, String> paramsMap = new HashMap<String, String>();
                HttpCommon.addGlobalRequestValueSmart(paramsMap, ctx, allJsonStr) ;
                HttpCommon httpCommon = new HttpCommon(UPLOAD_APP_DISTRIBUTION_URL) ;
                ServerResultHeader csResult = httpCommon.getResponseAsCsResultPostSmart(paramsMap, allJsonStr) ;
                if(!csResult.isRequestOK()) {
                    Log.e("submitAppDistributionEvent", "errrrr");
                }
            }

        }catch (Exception e) {
            e.printStackTrace() ;
        }
    }

    /**
     * StatType values for distribution events; no value between 1 and 4 is sent from this class.
     */
    private static final int DOWNLOAD_TYPE_START = 1;
    private static final int DOWNLOAD_TYPE_FINISH = 4;


    /**
     * Registers the device only when no terminal ID is stored, so after one success later events
     * skip the extra request. A success reply without a TerminalID key makes getString throw, and
     * the caller then drops its event. A failed request stores an empty ID.
     */
    private static void initTerminalID(Context ctx) throws JSONException {
        if(TextUtils.isEmpty(HttpCommon.getTerminalID(ctx))) {
            String allJsonStr2 = HttpCommon.getJSONObjectStr(ctx) ;

            HashMap<String, String> paramsMap = new HashMap<String, String>();
            HttpCommon.addGlobalRequestValueSmart(paramsMap, ctx, allJsonStr2) ;
            HttpCommon httpCommon = new HttpCommon(UPLOAD_TERMINAL_INFO_URL) ;
            ServerResultHeader csResult = httpCommon.getResponseAsCsResultPostSmart(paramsMap, allJsonStr2) ;
            if(csResult.isRequestOK()) {
                String result = csResult.getResponseJson() ;
                String id = new JSONObject(result).getString("TerminalID") ;
                if(!TextUtils.isEmpty(id)) {
                    HttpCommon.setTerminalID(ctx, id);
                }
            }else{
                HttpCommon.setTerminalID(ctx,"");
            }
        }
    }

    /**
     * Only ads that carry both context script and a show script get the WebView step. Only ads
     * with a linkUrl get the background GET. One ad can trigger either, both or neither.
     */
    public static void submitShowEventForAdHost(Context act, Handler mHandler, AdvertInfo adverInfo){
        submitInmobiEvent(act,mHandler,adverInfo.inmobiContextCode,adverInfo.inmobiShowAction);
        submitGuangDianTongEvent(act,adverInfo);
    }

    /**
     * Unlike shows, clicks do not fetch linkUrl.
     */
    public static void submitClickEventForAdHost(Context act,Handler mHandler,AdvertInfo adverInfo){
        submitInmobiEvent(act,mHandler,adverInfo.inmobiContextCode,adverInfo.inmobiClickAction);
    }

    private static void submitGuangDianTongEvent(Context act, final AdvertInfo adverInfo) {
        if (!TextUtils.isEmpty(adverInfo.linkUrl)) {
            // The GET runs off the calling thread, and its response is ignored, so the caller is
            // neither blocked nor told of failure.
            ThreadUtil.executeOnSingleThreadPool(new Runnable() {
                @Override
                public void run() {
                    HttpCommon httpCommon = new HttpCommon(adverInfo.linkUrl);
                    httpCommon.getResponseAsEntityGet(null);
                }
            });

        }
    }

    /**
     * Does nothing when the handler is null or either script is empty. The WebView is created
     * inside the posted Runnable, so it is built on the handler's thread.
     */
    private static void submitInmobiEvent(final Context act,Handler mHandler, final String contextCode, final String actionJs){
        if (!TextUtils.isEmpty(contextCode) && !TextUtils.isEmpty(actionJs) && mHandler!=null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = generateWebview(act);
                    String js = generateJavaScript(contextCode, actionJs);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            Log.e("SprintUtil", "FireJS onPageFinished:");
                            // The WebView is destroyed once the page finishes. It is never
                            // attached to a layout, and on a load error it is not destroyed here.
                            view.destroy();
                        }

                        @Override
                        public void onLoadResource(WebView view, String url) {
                            super.onLoadResource(view, url);
                            Log.e("SprintUtil", "FireJS onLoadResource:");
                        }


                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            Log.e("SprintUtil", "FireJS onReceivedError:");
                        }
                    });
                    // The page is just the context script followed by the action script;
                    // generateJavaScript builds it.
                    webView.loadData(js, "text/html", "UTF-8");
                }
            });

        }
    }

    /**
     * JavaScript is switched on and caching off, so each event runs its script again instead of
     * reusing a cached load.
     */
    static WebView generateWebview(Context ctx) {
        WebView webView = new WebView(ctx);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setVisibility(View.VISIBLE);
        return webView;
    }



    /**
     * Puts only the action inside a script tag; js is inserted as it stands, so it must already be
     * valid HTML. For example, js "<div></div>" and actionJs "f()" give
     * "<div></div><script>f()</script>".
     */
    static String generateJavaScript(String js, String actionJs) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(js);
        buffer.append("<script>");
        buffer.append(actionJs);
        buffer.append("</script>");
        return buffer.toString();
    }

    /**
     * Sent as "ua" in every ad request, whatever device is actually running.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B) AppleWebKit/537.36 (KHTML,like Gecko) Chrome/43.0.2357.93 Mobile Safari/537.36";
    private static final String LOCALE = "zh"; //区域信息
    private static final String ULOAD_SITE = "http://stat.adserver.example";
    private static final String AD_9004_URL = "http://home.adserver.example/action.ashx/otheraction/9004";
    private static final String UPLOAD_TERMINAL_INFO_URL = ULOAD_SITE+"/action/commonaction/7";//上传终端
    private static final String UPLOAD_APP_DISTRIBUTION_URL = ULOAD_SITE+"/action/commonaction/4";//用户下载安装应用
    private static final String UPLOAD_CHARGE_URL = ULOAD_SITE+"/action/commonaction/9";
    /**
     * Separator between paired entries of ImgUrl and Action; it is public, so other code can split
     * the same fields the same way.
     */
    public static final String MULTI_LOADING_SPLIT = "##";

}
