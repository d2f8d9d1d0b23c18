/*
 * Screen size, orientation and density helpers. getScreenWidth and getScreenHeight swap the
 * metrics in landscape, so they always report portrait values. dpToPx caches the density from the
 * first context it sees, and getPortraitDisplayMetrics returns metrics with the shorter side as
 * the width.
 */
package com.dalneno.quickhelper.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 显示工具
 */
public final class DisplayUtils {
    //缓存点
    private static float cachedDensity = 0;
    private static float cachedScale = 0;

    /**
     * 获取屏幕宽
     *
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, landscape metrics of 1920x1080 give a width of 1080 and a height of 1920.
        return isLandscape(context) ? dm.heightPixels : dm.widthPixels;
    }

    /**
     * 获取屏幕高
     *
     * @param context 上下文
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return isLandscape(context) ? dm.widthPixels : dm.heightPixels;
    }

    /**
     * 是否是横屏
     *
     * @param context 上下文
     */
    private static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 根据密度将dp转化成px
     *
     * @param context 上下文
     * @param size    dp尺寸
     * @return 转换成的px尺寸
     */
    public static int dpToPx(Context context, float size) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 10dp at
        // density 2.75 gives 27.5 + 0.5, truncated to 28. The density read on the first call is
        // kept for the rest of the process.
        int pxSize = 0;

        //已有缓存
        if (cachedDensity > 0) {
            pxSize = (int) (size * cachedDensity + 0.5f);
        } else {
            //计算缓存
            cachedDensity = context.getResources().getDisplayMetrics().density;
            pxSize = (int) (size * cachedDensity + 0.5f);
        }
        return pxSize;
    }

    /**
     * 获取当前显示的DisplayMetrics,宽取较短边,高取较长边
     */
    public static DisplayMetrics getPortraitDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        disp.getMetrics(dm);

        // isHorizontal is true when width is less than height. In both branches width gets the
        // shorter side and height the longer, so 1920x1080 becomes 1080x1920, while density and
        // the other fields come from getMetrics.
        boolean isHorizontal = (disp.getWidth() < disp.getHeight());

        int width = isHorizontal ? disp.getWidth() : disp.getHeight();
        int height = isHorizontal ? disp.getHeight() : disp.getWidth();

        dm.widthPixels = width;
        dm.heightPixels = height;
        return dm;
    }

    /**
     * 获取密度
     *
     * @param context 上下文
     */
    public static float getDensity(Context context) {
        // Takes density from a fresh display lookup on each call, not from dpToPx's cached value.
        return getPortraitDisplayMetrics(context).density;
    }
}
