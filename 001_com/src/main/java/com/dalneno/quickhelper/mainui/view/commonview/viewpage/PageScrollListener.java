/*
 * Receives page scroll position and offset, flagged by touch or floating-window source.
 */
package com.dalneno.quickhelper.mainui.view.commonview.viewpage;

public interface PageScrollListener {
	public void onPageScrolled(boolean isTouchScroll, boolean isFloatWindowScroll, int position, int offset);
}
