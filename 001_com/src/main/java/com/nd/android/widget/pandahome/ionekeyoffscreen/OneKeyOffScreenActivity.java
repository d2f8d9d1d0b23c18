/*
 * Turns the screen off by one of two paths, chosen by API level. From API 8 up it uses device
 * admin: onResume plays CloseView's animation or locks at once, and a lock plus an end broadcast
 * lead ScreenOffReceiver to finish the activity. Below API 8 it hides the window, sets the
 * screen-off timeout to 0, and restores the saved timeout in onPause.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import java.lang.reflect.Method;

public class OneKeyOffScreenActivity extends Activity implements AnimationListener {
	
	private CloseView closeView;
	
	/**接收到屏幕关闭的BroadcastReceiver*/
	private BroadcastReceiver screenReceiver;
	/**设备是否支持*/
	private boolean useScreenReceiver = false;
	/**原始屏幕休眠时间*/
	private int originalScreenOffTimeout;   
	
	/**标记是否是解除admin的请求，如果是则在onresume中不sleep*/
	private boolean unlockRequested = false;
	
	/**handler用于延迟关闭此页面*/
    Handler handler = new Handler();
	    
    /**是否已经onresume，用于判断是否可以关闭此页面*/
    private boolean resumed = false;
    
    @Override    
    public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
                
        // The activity is the AnimationListener, so onAnimationEnd below locks the screen once the
        // close animation finishes.
        closeView = new CloseView(this,300L,this);
        setContentView(closeView);
        
        Intent intent = getIntent();
        if(intent != null) {
        	Bundle bundle = intent.getExtras();
        	String cuid = "";
        	if(bundle != null) {
        		cuid = bundle.getString("cuid_key");
        	}
        	// The value is stored only when none is saved yet; a later non-empty value never
        	// replaces it.
        	if(cuid != null && !"".equals(cuid)) {
        		SharedPreferences preferences = getSharedPreferences("Setting", MODE_PRIVATE);
        		
        		boolean hasCUID = false;
        		String cuidStr = preferences.getString("cuid_key", "");
        		if(!"".equals(cuidStr)) {
        			hasCUID = true;
        		}
        		
        		if(!hasCUID) {
        			Editor editor = preferences.edit();
        			editor.putString("cuid_key", cuid);
        			editor.commit();
        		}
        	}
        }
        
        // ECLAIR_MR1 is API 7, so the device admin path runs on API 8 and up.
        useScreenReceiver = Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1;  
        
        if(!useScreenReceiver) {
	        WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.alpha = 0.0f;
	        lp.screenBrightness = 0.0f;
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	        getWindow().setAttributes(lp);
	        //获取原始休眠时间
	        try {
	        	// The old timeout is saved so onPause can restore it. If the setting is missing,
	        	// the field keeps 0, and 0 is what gets restored.
	        	originalScreenOffTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
	        	//设置为0秒
	        	Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
	            } catch (SettingNotFoundException e) {
	            	e.printStackTrace();
	            	//设置为0秒
	            	Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
	            }
        }
        else {
        	IntentFilter filter = new IntentFilter();
   		    // Either the system screen-off broadcast or this app's own animation-end broadcast
   		    // makes the receiver finish the activity.
   		    filter.addAction(Intent.ACTION_SCREEN_OFF);  
   		    filter.addAction("com.nd.android.flashligh.action_animation_end");
   		    screenReceiver = new ScreenOffReceiver(this);
   		    registerReceiver(screenReceiver, filter);
   		    
   		    // With unlock set, the admin is removed and the activity ends; onResume returns early
   		    // on this flag.
   		    unlockRequested = getIntent().getBooleanExtra("unlock", false);
   		    if(unlockRequested) {
   		    	//移除admin权限
   		    	DeviceController.getInstance(this).removeAdmin();
   		    	finish();
   		    }
   		    else {
   		    	// While admin is inactive, lockScreen starts the activation screen instead of
   		    	// locking.
   		    	if(!DeviceController.getInstance(this).isAdminActive()) {
   		    		//admin权限未启用，申请权限
   		    		DeviceController.getInstance(this).lockScreen();
   		    	}
   		    }
        }
        
		//onCreate时统计一次锁屏
		try {
			// The class is looked up by name at run time. Any failure is caught and printed, and
			// onCreate goes on.
			Class<?> c = Class.forName("com.dalneno.quickhelper.a.a");
			Method methodInit = c.getMethod("init", new Class[] {Context.class});
			methodInit.invoke(null, this);
			
			Method methodSubmitEvent = c.getMethod("submitEvent", new Class[] {Context.class, int.class});
			methodSubmitEvent.invoke(null, this, 28000204);
			
		}  catch (Exception e) {
			e.printStackTrace();
		}	
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	//如果是移除admin的请求，不进行切关屏
    	if(!useScreenReceiver || unlockRequested)
    		return;
    	
    	if(!DeviceController.getInstance(this).isAdminActive()) {
    		//admin未启用
    		if(resumed) {
    			finish();
    			System.exit(0);
    		}
    		else {
    			//表示申请权限之后，第一次进入onresume
    			resumed = true;
    		}
    	}
    	else {
    		//admin已启用，通知系统刷新界面
    		if(resumed) {
    			// Sent only when admin became active after the activation round trip.
    			Intent intent = new Intent("com.nd.android.ihome.lockscreen");
    			sendBroadcast(intent);
    		}
    		// The animation runs below API 18 when the model string lacks the given text.
    		// Otherwise the screen locks at once and the same end broadcast is sent.
    		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !Build.MODEL.contains("MI 2")) {
    			//非4.3、列开启动画
    			closeView.barHeight = 0;
    			closeView.lineInset = -1;
    			closeView.lineAlpha = 255;
    			
    			CloseView.CloseAnimation animation = closeView.new CloseAnimation();
    			animation.setDuration(closeView.animationDuration);
    			closeView.setAnimation(animation);
    			
    			animation.setAnimationListener(closeView.animationListener);
    			animation.start();
    		}
    		else {
    			//直接做锁屏的动作
	    		DeviceController.getInstance(this).lockScreen();
	    		Intent intent = new Intent("com.nd.android.flashligh.action_animation_end");
	    		sendBroadcast(intent);
    		}
    	}    	
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(useScreenReceiver) {
    		// The receiver exists only on this path, so it is unregistered only here.
    		unregisterReceiver(screenReceiver);
    	}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	//恢复原始休眠时间
    	if(!useScreenReceiver) {
    		// Any pause on the old path restores the timeout and ends the activity, so the 0
    		// timeout never outlives it.
    		Settings.System.putInt(getContentResolver(), 
    				Settings.System.SCREEN_OFF_TIMEOUT, originalScreenOffTimeout);
    		finish();
    	}
    }
    
    @Override
    protected void onStop() {
    	super.onStop();    		
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		//锁屏，并广播动画结束
		DeviceController.getInstance(this).lockScreen();
		Intent intent = new Intent("com.nd.android.flashligh.action_animation_end");
		sendBroadcast(intent);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
