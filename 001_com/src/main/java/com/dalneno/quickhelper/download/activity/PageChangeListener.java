/*
 * Keeps the download list's tabs in step with its ViewPager: selecting page 0 calls
 * switchTab(false), any other page calls switchTab(true), and scrolling moves the indicator view
 * inside indicatorLayout.
 */
package com.dalneno.quickhelper.download.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * <p/>
 * 页面改变监听器
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadListActivity activity;

    PageChangeListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            activity.switchTab(false);
        } else {
            activity.switchTab(true);
        }

    }

    @Override
    public final void onPageScrolled(int curIndex, float scrollRatio,
            int scrollOffsetPx) {

        // For any index but 1 the indicator's left margin becomes half the pixel offset, e.g. 300
        // px gives 150 px; on index 1 it stays where it is.
        if (curIndex != 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.indicator
                    .getLayoutParams();
            layoutParams.leftMargin = scrollOffsetPx / 2;
            activity.indicatorLayout.updateViewLayout(activity.indicator,
                    layoutParams);// 为文字提示view的容器中的View赋新的布局属性。

        }

    }

}
