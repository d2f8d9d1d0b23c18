package com.dalneno.quickhelper.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast相关工具类
 * <p>
 * 建立唯一的Toast静态对象以展示所有Toast信息，这样可以防止Toast信息不停的堆积等待显示
 */
public final class ToastUtils {
    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param msg     显示内容
     */
    public static void showToast(Context context, String msg) {
        // The first call's context creates the shared Toast; later calls only swap its text, so a
        // new message replaces the one showing instead of queuing.
        if (toast == null)
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        else
            toast.setText(msg);
        toast.show();
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param resId   字符串资源ID
     */
    public static void showToast(Context context, int resId) {
        // Uses the same shared Toast as the String overload.
        if (toast == null)
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        else
            toast.setText(resId);
        toast.show();
    }

    /**
     * 静态Toast对象
     */
    public static Toast toast;
}
