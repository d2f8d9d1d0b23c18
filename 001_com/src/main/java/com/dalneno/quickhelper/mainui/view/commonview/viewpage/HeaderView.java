/*
 * Builds a 48dp white title bar entirely in code, with no XML layout. A horizontal content row
 * holds a 70dp back-button area on the left, a centered single-line title in the middle and a 70dp
 * menu area on the right that holds two icons. The public setters each reach one of these child
 * views. Because they use views created in the constructor, they can be called any time after
 * construction.
 */
package com.dalneno.quickhelper.mainui.view.commonview.viewpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.DisplayUtils;

public class HeaderView extends LinearLayout {

    /**
     * Inner row that holds all the header's children; it is the view's only direct child.
     */
    private LinearLayout mContentLayout;
    private ImageView mGoBackIcon;
    private ImageView mMenuIcon;
    private ImageView mMenu2Icon;
    private TextView mTitleView;
    private LinearLayout mGoBackContainer;
    private LinearLayout mMenuContainer;
    private Context mContext;

    public HeaderView(Context context) {
        super(context);
        mContext = context;
        buildLayout();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        buildLayout();
    }

    /**
     * 构建view
     */
    private void buildLayout() {
        // The bar fixes its own 48dp height here, but a parent that adds this view with its own
        // layout params replaces it.
        setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 48)));
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xffffffff);

        mContentLayout = new LinearLayout(mContext);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        mContentLayout.setGravity(Gravity.CENTER_VERTICAL);
        mContentLayout.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 48)));
        //返回按钮
        mGoBackContainer = new LinearLayout(mContext);
        // Fixed 70dp width, with 15dp left padding in front of the 24dp back icon; the whole
        // container takes the click.
        LayoutParams param = new LayoutParams(DisplayUtils.dpToPx(getContext(), 70), LayoutParams.MATCH_PARENT);
        mGoBackContainer.setPadding(DisplayUtils.dpToPx(getContext(), 15), 0, 0, 0);
        mGoBackContainer.setLayoutParams(param);
        mGoBackContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        mGoBackIcon = new ImageView(mContext);
        mGoBackIcon.setLayoutParams(new LayoutParams(DisplayUtils.dpToPx(mContext, 24),
                LayoutParams.MATCH_PARENT));
        mGoBackIcon.setImageResource(R.mipmap.common_back_btn_normal);
        mGoBackContainer.addView(mGoBackIcon);
        mContentLayout.addView(mGoBackContainer);
        //标题
        mTitleView = new TextView(mContext);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT with weight 1 lets the title fill whatever the two 70dp side areas leave
        // over, so a 360dp-wide bar gives it 220dp.
        mTitleView
                .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(17);
        // Title color comes from a resource, while the bar background is hardcoded white.
        mTitleView.setTextColor(getResources().getColor(R.color.common_header_title_color));

        mContentLayout.addView(mTitleView);


        // 菜单按钮
        mMenuContainer = new LinearLayout(mContext);
        LayoutParams param2 = new LayoutParams(DisplayUtils.dpToPx(getContext(), 70), LayoutParams.MATCH_PARENT);
        mMenuContainer.setLayoutParams(param2);
        mMenuContainer.setOrientation(HORIZONTAL);
        mMenuContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mMenuContainer.setPadding(0, 0, DisplayUtils.dpToPx(getContext(), 10), 0);

        // 二级图标
        mMenu2Icon = new ImageView(mContext);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams2.rightMargin = DisplayUtils.dpToPx(getContext(), 5);
        mMenu2Icon.setLayoutParams(layoutParams2);
        mMenu2Icon.setImageResource(R.drawable.common_sort_menu);
        // INVISIBLE rather than GONE keeps the icon's width reserved, so showing it later does not
        // shift the layout.
        mMenu2Icon.setVisibility(INVISIBLE);

        mMenuContainer.addView(mMenu2Icon);

        // 一级图标
        mMenuIcon = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mMenuIcon.setLayoutParams(layoutParams);
        mMenuIcon.setImageResource(R.drawable.common_sort_menu);
        mMenuIcon.setVisibility(INVISIBLE);

        mMenuContainer.addView(mMenuIcon);

        mContentLayout.addView(mMenuContainer);

        addView(mContentLayout);
    }

    /**
     * Returns the whole right-hand container, not the icon that setMenuListener attaches to.
     */
    public View getMenuView() {
        return mMenuContainer;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    /**
     * Paints the inner row, so it covers the white set on the outer view.
     */
    public void setBackgroundRes(int resId) {
        if (mContentLayout != null) {
            mContentLayout.setBackgroundResource(resId);
        }
    }

    public void setTitleGravity(int gravity) {
        mTitleView.setGravity(gravity);

        // Only the horizontal bits are compared, so LEFT|CENTER_VERTICAL matches, and so does
        // Gravity.START, whose low bits equal LEFT. The side areas then shrink to their content
        // and stop pinning the title between fixed 70dp blocks. Passing another gravity later does
        // not restore the 70dp widths.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            mGoBackContainer.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            mGoBackContainer.setPadding(DisplayUtils.dpToPx(getContext(), 8), 0, DisplayUtils.dpToPx(getContext(), 15), 0);
            mMenuContainer.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Affects only the primary icon; the container stays visible, so its 70dp space remains.
     */
    public void setMenuVisibility(int visibility) {
        mMenuIcon.setVisibility(visibility);
    }

    public void setMenu2Visibility(int visibility) {
        mMenu2Icon.setVisibility(visibility);
    }

    public void setGobackImageResource(int resId) {
        mGoBackIcon.setImageResource(resId);
    }

    public void setMenuImageResource(int resId) {
        mMenuIcon.setImageResource(resId);
    }

    public void setMenu2ImageResource(int resId) {
        mMenu2Icon.setImageResource(resId);
    }

    /**
     * Listener sits on the container, giving a 70dp tap area instead of just the 24dp icon.
     */
    public void setGoBackListener(OnClickListener listener) {
        mGoBackContainer.setOnClickListener(listener);
    }

    public void setMenuListener(OnClickListener listener) {
        mMenuIcon.setOnClickListener(listener);
    }

    public void setMenu2Listener(OnClickListener listener) {
        mMenu2Icon.setOnClickListener(listener);
    }

    /**
     * GONE frees the 70dp slot for the weighted title; INVISIBLE keeps it.
     */
    public void setGoBackVisibility(int visibility) {
        mGoBackContainer.setVisibility(visibility);
    }

}
