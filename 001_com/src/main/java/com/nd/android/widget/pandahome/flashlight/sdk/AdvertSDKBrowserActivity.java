/*
 * Full-screen WebView activity that loads the URL passed in the "url" extra, hides a waiting view
 * once a page finishes, shows JavaScript alerts as native dialogs and hands downloads to
 * DownloadStarter. The ad and the intent to start on close arrive through the static fields
 * pendingAd and pendingIntent, set by AdvertLauncher.openBrowser, and closeBrowser is the exit
 * used by the back key and by DownloadStarter.
 */
package com.nd.android.widget.pandahome.flashlight.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solvelia.ad.AdvertSDKManager;
import com.nd.android.widget.pandahome.flashlight.R;
import com.nd.android.widget.pandahome.flashlight.prefs.ShopDataPrefs;
import com.nd.android.widget.pandahome.flashlight.campaign.UninstallAction;

/**
* 广告窗口页
*/
public class AdvertSDKBrowserActivity extends Activity {
    /**
     * Static so that callers can set them before the activity exists; every instance shares them,
     * so two browsers open at once see the same values.
     */
    public static AdvertSDKManager.AdvertInfo pendingAd = null;
    public static Intent pendingIntent = null;

	private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advert_sdk_browser); 
        String url = getIntent().getStringExtra("url");
        // With no URL the activity closes at once, before any view or listener is wired.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        
        findViewById(R.id.top_pannel_back).setOnClickListener(new CloseClickListener(this));
        
        progressBar = (ProgressBar) findViewById(R.id.progress_small_title);
        
        if(ShopDataPrefs.matchesPrimaryTag()){
            progressBar.setBackgroundResource(R.drawable.theme_shop_v6_loading_bj_mid_dx);
        }else{
            progressBar.setBackgroundResource(R.drawable.theme_shop_v6_loading_bj_mid);
        }

        
        View waitView = findViewById(R.id.wait_layout);
        WebView mWebView = (WebView) findViewById(R.id.ad_webview);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);

        mWebView.setWebChromeClient(new JsChromeClient());
        // Before Jelly Bean MR1 a page could reach every public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Pages loaded in this WebView can call the UninstallAction object from JavaScript
            // under that name.
            mWebView.addJavascriptInterface(new UninstallAction(this), "UninstallAction"); 
        }
        mWebView.setWebViewClient(new BrowserWebViewClient(this, waitView));
        mWebView.setDownloadListener(new DownloadStarter(this));

        mWebView.loadUrl(url);
    }
    
    @Override
    public void onBackPressed() {
        closeBrowser();
    }
    
    final void closeBrowser() {
        // The pending intent is started at most once and then cleared, so a second close only
        // finishes the activity.
        if (pendingIntent != null) {
            startActivity(pendingIntent);
            pendingIntent = null;
        }        
        finish();
    }

   final class JsChromeClient extends WebChromeClient {
        
        public final boolean onJsAlert(WebView webview, String url, String msg, JsResult result) {
            try {
                AlertDialog dlg = new AlertDialog.Builder(AdvertSDKBrowserActivity.this).setTitle(R.string.common_tip).setMessage(msg).setPositiveButton(R.string.common_button_confirm, new JsAlertClickListener(this)).create();
                dlg.show();
                // The result is confirmed right after the dialog shows, so the page's script
                // continues without waiting for the button; returning true stops WebView from
                // showing its own alert.
                result.confirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        
        public final boolean onJsConfirm(WebView webview, String url, String msg, JsResult result) {
            return super.onJsConfirm(webview, url, msg, result);
        }

        public final boolean onJsPrompt(WebView webview, String url, String msg, String value, JsPromptResult result) {
            // Confirms the prompt with no input before handing over to the default handling.
            result.confirm();
            return super.onJsPrompt(webview, url, msg, value, result);
        }
    }
}
