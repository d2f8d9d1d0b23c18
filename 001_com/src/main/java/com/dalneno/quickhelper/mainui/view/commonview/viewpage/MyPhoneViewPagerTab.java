/*
 * Row of equal-width titles, one per pager page. A tap on a title calls the pager's
 * setCurrentScreen, and the pager reports each change back through onPageScrolled, which recolours
 * the titles. Both setViewpager here and the pager's setTab are needed for the two directions to
 * work.
 */
package com.dalneno.quickhelper.mainui.view.commonview.viewpage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.quickhelper.R;

/**
 * Strip of page titles over a MyPhoneViewPager: a tap on a title shows its page, and the title of
 * the page shown is highlighted.
 */
public class MyPhoneViewPagerTab extends LinearLayout implements PageScrollListener {

	private MyPhoneViewPager pager;

	public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewpager(MyPhoneViewPager pager) {
		this.pager = pager;
	}

	public void setTitles(String[] titles) {
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			View item = LayoutInflater.from(getContext()).inflate(R.layout.framework_viewpager_tab_title_item, this, false);
			((TextView) item.findViewById(R.id.frame_viewpager_tab_title_item_text)).setText(titles[i]);
			final int page = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager != null) {
						pager.setCurrentScreen(page);
					}
				}
			});
			// Zero width with weight 1 shares the row evenly among the titles.
			addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// After a rebuild the pager's current page is highlighted, or the first title when there
		// is no pager yet.
		onPageScrolled(false, false, pager == null ? 0 : pager.getCurrentScreen(), 0);
	}

	@Override
	public void onPageScrolled(boolean isTouchScroll, boolean isFloatWindowScroll, int position, int offset) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView title = (TextView) getChildAt(i).findViewById(R.id.frame_viewpager_tab_title_item_text);
			// Only position counts; the offset and the flags are ignored. During a drag the pager
			// passes its unchanged page, so the highlight moves only after the snap.
			title.setTextColor(i == position ? Color.parseColor("#ff2196f3") : Color.parseColor("#ff666666"));
		}
	}
}
