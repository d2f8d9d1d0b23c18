/*
 * Integer constants for an analytics page identifier and a resource type.
 */
package com.nd.android.widget.pandahome.flashlight.kitset.Analytics;

public class TMAnalyticsConstant {

	public static final int THEME_SHOP_LOADING_PAGE = 96020001;
	
	public static final int RES_TYPE_AD = 1;
}
