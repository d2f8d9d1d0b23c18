/*
 * Main torch screen. onCreate sets the ad theme, wires the close button and a screen-off receiver,
 * falls back to FlashLightByScreenActivity when no flash is available, and starts the torch on a
 * worker thread, either at once through TorchStartRunnable or after 200 ms through ThreadStarter.
 * Ads load on TaskExecutor through LoadAdsRunnable, which fills items and posts its view work back
 * through handler. destroyed and torchOn are shared with the torch threads under the
 * FlashLightManager class lock, so onDestroy can release the wake lock and turn the torch off
 * without racing a start.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.jalravia.stats.core.EventTracker;
import com.nd.android.backup.sysdata.util.AdSettings;
import com.nd.android.widget.pandahome.flashlight.kitset.Analytics.TMAnalyticsConstant;
import com.nd.android.widget.pandahome.flashlight.prefs.ShopDataPrefs;
import com.nd.android.widget.pandahome.flashlight.sdk.AdvertLauncher;
import com.nd.android.widget.pandahome.flashlight.utils.TaskExecutor;
import com.solvelia.ad.AdvertSDKManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FlashLightToggleActivity extends Activity implements SurfaceHolder.Callback {
	private SurfaceView surfaceView;

	/**
	 * Passed to FlashLightManager.toggleTorch as the camera preview surface; the surface callbacks
	 * below do nothing.
	 */
	SurfaceHolder surfaceHolder;
	
	private ScreenOffReceiver screenOffReceiver;
	
	/**
	 * LoadAdsRunnable passes the same "37" literally when it queries ads.
	 */
	private final String positionId = "37";

	private View closeButton;

	View loadingImages;  //带动画的图片载体
	/**
	 * Shown by WebLoadRunnable for ads that carry h5Url or h5Data instead of a picture.
	 */
	WebView loadingWebView;
	View skipView;  //跳过广告
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is 106 for the primary tag and 6 otherwise, and it is given to the ad SDK
		// before the layout is inflated.
		if(ShopDataPrefs.matchesPrimaryTag()){
			themeId = 106;
			AdvertSDKManager.setTheme(this,themeId);
		}else{
			themeId = 6;
			AdvertSDKManager.setTheme(this,themeId);
		}
		setContentView(R.layout.flashlight_toggle);
		
		loadingImages = findViewById(R.id.loading_images);
		loadingWebView = (WebView) findViewById(R.id.loading_webview);
		skipView = findViewById(R.id.loading_webview_skip);
		
		closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new CloseClickListener(this));

		surfaceView = (SurfaceView) findViewById(R.id.sur_face);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		screenOffReceiver =  new ScreenOffReceiver();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Turning the screen off finishes this activity, and onDestroy then switches the torch
        // off.
        registerReceiver(screenOffReceiver, screenFilter);
        
		boolean bHasCameraFlash = FlashLightManager.isFlashAvailable(this);
		// finish() does not return early, so the rest of onCreate still runs after the
		// screen-light activity is started.
		if (!bHasCameraFlash) {
			Log.e("FlashLight", "isFlashAvailable: "+bHasCameraFlash);
			Intent intent = new Intent(this, FlashLightByScreenActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
		//开启独立线程
		if(Build.MODEL.contains("HTC One X")){
			new Thread(new TorchStartRunnable(this)).start();
		} else {
			// After 200 ms ThreadStarter runs on the main thread and starts the torch thread;
			// onDestroy removes it if it is still pending.
			handler.postDelayed(new ThreadStarter(this), 200);
		}
		
		/***********SDK 相关**********/

		AdvertLauncher.init(this);
		//加载开屏广告
		if(AdSettings.isAdEnabled(this)){
			TaskExecutor.execute(new LoadAdsRunnable(FlashLightToggleActivity.this));
		}
		EventTracker.init(this, 6, "91_flashlight");
		EventTracker.startPage(this, TMAnalyticsConstant.THEME_SHOP_LOADING_PAGE);
		
		//通过反射初始化并上报事件
        try{
            // The class is looked up by name at run time, so if it is absent only a stack trace is
            // printed.
            Class<?> cls= Class.forName("com.dalneno.quickhelper.a.a");
            Method initMethod=cls.getMethod("init", new Class[]{Context.class});
            initMethod.invoke(null,this);
            Method submitEventMethod=cls.getMethod("submitEvent", new Class[]{Context.class,int.class});
            submitEventMethod.invoke(null,this,28000202);
    	  }catch(Exception e){
    		  e.printStackTrace();
    	  }	
	}
    private final class ScreenOffReceiver extends BroadcastReceiver {
		@Override
        public final void onReceive(Context context, Intent intent) {
        	if(intent == null || intent.getAction() == null) return;
        	if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
        		finish();
        }
    }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenOffReceiver);
		// A torch start still pending (closed within 200 ms) is dropped; one already running sees
		// destroyed under the same lock and does nothing.
		handler.removeCallbacksAndMessages(null);
		synchronized (FlashLightManager.class) {
			destroyed = true;
			// torchOn is set only by a torch thread that also acquired the wake lock, so this
			// release pairs with that acquire.
			if(torchOn) FlashLightManager.releaseWakeLock(this);
			// Switches the torch off only when it is on.
			if(FlashLightManager.torchEnabled) FlashLightManager.toggleTorch(getApplicationContext(), surfaceHolder);
		}
		
		/**********SDK 相关********/
		
		EventTracker.endPage(getApplicationContext(), TMAnalyticsConstant.THEME_SHOP_LOADING_PAGE);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * Returns true only when ads are enabled and the item links out or carries a page URL or
	 * HTML; any exception gives false.
	 */
	final boolean isExternalLink(AdvertSDKManager.AdvertInfo ad) {
		try{
			if(AdSettings.isAdEnabled(this)){
				// LoadAdsRunnable calls this for each candidate while rotating, and its search
				// skips any item for which it is true.
				if (ad.actionIntent!=null&&(ad.actionIntent.contains("action.downloadmanager.main") || ad.actionIntent.contains("http://")
						|| ad.actionIntent.contains("https://")) || !TextUtils.isEmpty(ad.h5Url) || !TextUtils.isEmpty(ad.h5Data)){
					return true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here
	 * update views on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Both flags are written only while holding the FlashLightManager class lock.
	 */
	boolean torchOn = false;
	boolean destroyed = false;
	/**
	 * Filled on a background thread by LoadAdsRunnable, which appends on every run.
	 */
	List<AdvertSDKManager.AdvertInfo> items = new ArrayList<AdvertSDKManager.AdvertInfo>();  //这是缓存的广告
	private int themeId;
}
