/*
 * Process-wide singleton over one SharedPreferences file opened with MODE_MULTI_PROCESS. It stores
 * the gesture direction and a one-shot toolbox flag. The first getInstance call's context opens
 * the file, and later calls ignore their context.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.content.Context;
import android.content.SharedPreferences;

/** 手势方向及工具箱桌面标记的偏好设置存取*/
public final class MainAppSortUtil{
    private static final int VIEW_DIRECTION_LEFT = 2;
	private static final String PREFERENCE_MAIN_APP_SORT_UTIL = "main_app_sort_util_sp";
    private static MainAppSortUtil instance;
    private SharedPreferences preferences;
    
    public static MainAppSortUtil getInstance(Context context){
    	if(instance == null){
    		instance = new MainAppSortUtil(context);
    	}
    	return instance;
    }
    
    
	private MainAppSortUtil(Context context) {
		preferences = context.getSharedPreferences(
				PREFERENCE_MAIN_APP_SORT_UTIL, Context.MODE_MULTI_PROCESS);
	}
	
	
	
	
	
	/**获取打开应用列表手势的方向
	 * @return 打开方向，3 表示关闭
	 */
	public final int getGestureOpenAppViewDirection(){
		 // A key that was never written reads as 2, so the gesture counts as on until 3 is saved.
		 return preferences.getInt("gesture_open_app_view_direction", VIEW_DIRECTION_LEFT);
	}
	/**设置打开应用列表手势的方向
	 * @param side 打开方向，3 表示关闭
	 */
	public final void setGestureOpenAppViewDirection(int side){
		// commit writes synchronously, so a read that follows in this process sees the new side.
		preferences.edit().putInt("gesture_open_app_view_direction", side).commit();
	}
	/**
	 * Reads the flag with a default of true. When the value is true it stores false, so the first
	 * call on a fresh file returns true and later calls return false.
	 */
	public final boolean consumeToolboxDesktopFlag() {
        final String SEND_LAUNCHER_TOOL_BOX_TO_DESKTOP = "send_launcher_tool_box_to_desktop";
        boolean value = preferences.getBoolean(SEND_LAUNCHER_TOOL_BOX_TO_DESKTOP, true);
        if (value) {
            preferences.edit().putBoolean(SEND_LAUNCHER_TOOL_BOX_TO_DESKTOP, false).commit();
        }
        return value;
    }

}
