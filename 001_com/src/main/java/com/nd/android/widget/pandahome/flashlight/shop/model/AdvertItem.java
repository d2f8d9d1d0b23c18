package com.nd.android.widget.pandahome.flashlight.shop.model;

/**
 * Stat types and resource types are separate groups, so SHOW and RESTYPE_AD may both be 2.
 */
public class AdvertItem {
	
	/**
	 * 广告位置：loading页
	 */
	public static final int AD_POSTION_LOADING = 0;//广告位置
	
	/**
	 * 统计广告位背景点击
	 */
	public static final int AD_REPORT_STATTYPE_CLICK = 1;//统计类型：点击发生
	
	/**
	 * 统计广告位背景显示
	 */
	public static final int AD_REPORT_STATTYPE_SHOW = 2;//统计类型：显示发生
		
	/**
	 * 广告背景
	 */
	public static final int AD_REPORT_RESTYPE_AD = 2;//资源类型：广告背景
}
