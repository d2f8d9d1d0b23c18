/*
 * Horizontal pager whose children each fill the view and sit side by side, one page width apart,
 * so showing a page means scrolling to its index times the width. A horizontal move past the
 * system touch slop is taken from the children and scrolls the pages. Release snaps through
 * setCurrentScreen, which also tells the tab given to setTab. currentScreen is the state that
 * layout, dragging and snapping share.
 */
package com.dalneno.quickhelper.mainui.view.commonview.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pager of full-size pages laid side by side: a horizontal swipe of a third of the width, or a tab
 * click, moves to the next page. The tab hears each page change through PageScrollListener.
 */
public class MyPhoneViewPager extends ViewGroup {

	private PageScrollListener tab;
	private int currentScreen;
	private float downX;
	private int downScrollX;
	private boolean dragging;
	private final int touchSlop;

	public MyPhoneViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTab(MyPhoneViewPagerTab tab) {
		this.tab = tab;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void setCurrentScreen(int screen) {
		// Clamps to the child range, so asking for page 3 with 3 pages stays on page 2; with no
		// children min gives -1 and max turns it into 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
		if (tab != null) {
			tab.onPageScrolled(false, false, currentScreen, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Scrolling again after layout keeps the shown page in place when the width changes, since
		// the old scrollX was worked out from the old width.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downScrollX = getScrollX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 1
				&& Math.abs(ev.getX() - downX) > touchSlop) {
			// Only a horizontal move past the slop, with more than one page, takes the gesture;
			// taps and short moves still reach the children.
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downScrollX = getScrollX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left raises scrollX; the clamp keeps it between the first page and
			// the last.
			int x = (int) (downScrollX + downX - ev.getX());
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * width)), 0);
			if (tab != null) {
				tab.onPageScrolled(true, false, currentScreen, getScrollX() - currentScreen * width);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int moved = getScrollX() - currentScreen * width;
			// A third of the width decides the page. At width 1080 on page 1, a drag to scrollX
			// 1480 gives moved 400 > 360, so page 2 shows; moved 300 snaps back to page 1.
			if (moved > width / 3) {
				setCurrentScreen(currentScreen + 1);
			} else if (moved < -width / 3) {
				setCurrentScreen(currentScreen - 1);
			} else {
				setCurrentScreen(currentScreen);
			}
			dragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
