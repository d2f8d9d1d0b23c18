/*
 * Declares callbacks taking an app widget id, for load and destroy.
 */
package com.nd.android.pandahome.widget.listener;

public interface PandaWidgetRecyleListener {
	
	public void onLoad(int appWidgetId);
	
	public void onDestory(int appWidgetId);
	
}
