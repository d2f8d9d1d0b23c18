/*
 * Returns colorRGB with each of red, green and blue inverted and the given alpha; for example,
 * 0x336699 becomes 0xCC9966.
 */
package com.dalneno.quickhelper.util;

import android.graphics.Color;

/**
 * 配色管理工具
 */
public final class ColorUtils {
    /**
     * 颜色反转
     */
    public static int invertColor(int alpha, int colorRGB) {
        return Color.argb(alpha, 255 - Color.red(colorRGB), 255 - Color.green(colorRGB),
                255 - Color.blue(colorRGB));

    }
}
