/*
 * Screen-size helpers: a static dp-to-pixel converter that caches the display density, a method
 * that reports the display side that is the width in portrait, and a lazily created shared
 * instance guarded by a lock.
 */
package com.nd.android.backup.sysdata.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DisplayHelper
{
	private static DisplayHelper instance;
	private DisplayMetrics metrics;
	private int minColumnWidth;
	private static float scale = 0.0F;
	private int minRowHeight;
	private int maxHeight;	
	// cached display density, 0 until first read
	private static float density = 0.0F;
	private int[] portraitSize = 
			new int[] { 320, 480 };	
	
	private static Object lock = new Object();
	private int[] landscapeSize = 
			new int[] { 640, 480 };
	
	private DisplayHelper()
	{
		this.minRowHeight = 48;
		this.minColumnWidth = 25;
		this.maxHeight = 455;
		this.metrics = new DisplayMetrics();
	}
	
	public static int getDisplayLength(Context context)
	{	
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		boolean isLand =context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Landscape reports heightPixels and portrait reports widthPixels, so for a 480x800 panel
		// this is 480 in both orientations.
		return isLand ? dm.heightPixels:dm.widthPixels; 
	}
	
	
	public final int[] getPortraitSize()
	{
		return this.portraitSize;
	}
	
	public static int dpToPx(Context context,float dpValue) {
		int pxValue;		
		// The density is read once and then reused; at density 1.5, 10 dp gives 10*1.5+0.5 = 15.5,
		// cast to 15.
		if(density > 0){	
			pxValue= (int) (dpValue * density + 0.5F);
		}else{			
			final float scale = context.getResources().getDisplayMetrics().density;
			density = scale;
			pxValue=(int) (dpValue * density + 0.5F);
		}
      return pxValue;
    }

	public static DisplayHelper getInstance()
	{
		// The null check and the creation both sit inside the lock, so two threads cannot create
		// two instances.
		synchronized (lock) {
			if(instance == null)
			{
				instance = new DisplayHelper();
			}	
		}
		return instance;
	}
}
