/*
 * Builds a full-screen vertical feedback screen in code: a title bar with a back button, centered
 * title and hidden menu button, a weighted content area holding the caller's view, and an optional
 * fixed-height row of equal-width action buttons. setTitleAndContent must come first, because it
 * creates the back button and content layout that setBackClickListener and setButtons use.
 * setButtons picks each button's style from its index, and createButton builds each button and
 * records it in the buttons list.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.widget.pandahome.flashlight.R;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackLayout extends LinearLayout {

    /**
     * context
     */
    private Context context;

    /**
     * title bar
     */
    private LinearLayout titleBar;

    /**
     * back button
     */
    private ImageView backButton;

    /**
     * title
     */
    private TextView titleView;

    /**
     * menu button
     */
    private ImageView menuButton;

    /**
     * content layout
     */
    private LinearLayout contentLayout;

    /**
     * action layout
     */
    private LinearLayout buttonRow;

    /**
     * action buttons
     */
    private List buttons;

    /**
     * check box
     */
    private ImageView checkBox;

    /**
     * Only sets size and orientation; children are added later by setTitleAndContent and then
     * setButtons.
     */
    public FeedbackLayout(Context context) {
        super(context);
        this.context = context;

        LayoutParams rootLP = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(rootLP);

        this.setOrientation(VERTICAL);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    private static int dpToPx(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 6 dp at density 1.5 gives
        // 6*1.5+0.5 = 9.5, cast to 9.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 创建按键
     */
    private RelativeLayout createButton(String title,
            OnClickListener listener, int type) {
        // RelativeLayout(相对布局)
        RelativeLayout button = new RelativeLayout(context);
        // Weight 1 in the horizontal row gives every button an equal width. The 6 dp right margin,
        // together with the row's 6 dp left padding and zero right padding, leaves 6 dp gaps
        // between and around the buttons.
        LayoutParams rootLP = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, 1f);
        rootLP.setMargins(0, 0, dpToPx(context, 6), 0);
        button.setLayoutParams(rootLP);

        // LinearLayout(水平线性布局) button
        LinearLayout layout = new LinearLayout(context);
        layout.setId(199);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // Type 0 is green and 1 is red, 4 is the cancel style, and any other value, including the
        // 3 that setButtons passes, falls to the orange feedback background.
        if (type == 0) {
            layout.setBackgroundResource(R.drawable.common_btn_green_selector);
        } else if (type == 1) {
            layout.setBackgroundResource(R.drawable.common_btn_red_selector);
        } else if (type == 4) {
            layout.setBackgroundResource(R.drawable.folder_full_btn_cancel_selector);
        } else {
            layout.setBackgroundResource(R.drawable.common_btn_orange_selector_feedback);
        }
        layout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(context);
        textView.setId(299);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        // Type 4 gets a fixed parsed color; every other type uses the white color resource.
        if (type == 4) {
            textView.setTextColor(Color.parseColor("#ff717171"));
        } else {
            textView.setTextColor(getResources().getColor(R.color.white));
        }
        textView.setText(title);
        LayoutParams childlp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        childlp.setMargins(dpToPx(context, 3), 0, 0, 0);
        textView.setLayoutParams(childlp);
        layout.addView(textView);

        // The listener sits on the inner layout, which fills the whole button, so the entire area
        // responds; a null listener leaves it with no click handler.
        layout.setOnClickListener(listener);

        button.addView(layout);
        // This needs the buttons list created by setButtons, and the list grows with every button
        // made.
        buttons.add(button);

        return button;
    }

    /**
     * 设置返回的监听器
     */
    public final void setBackClickListener(OnClickListener listener) {
        // backButton exists only after setTitleAndContent, so an earlier call does nothing and the
        // listener is dropped.
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题和主体
     * 
     * @param title
     *            标题
     * @param view
     *            主体
     */
    public final void setTitleAndContent(String title, View view) {
        // title bar
        titleBar = new LinearLayout(context);
        // Each call appends a new title bar and content panel to this layout, so a second call
        // stacks another pair below the first.
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        titleBar.setBackgroundResource(R.drawable.common_title_bg_feedback);

        // back button
        backButton = new ImageView(context);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        backButton.setImageResource(R.drawable.common_back_selector_feedback);
        titleBar.addView(backButton);

        // title 标题
        titleView = new TextView(context);
        LayoutParams titleLP = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, 1f);
        // Weight 1 makes the title take all the width left between the back and menu buttons.
        titleView.setLayoutParams(titleLP);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.parseColor("#7f08007e"));
        titleBar.addView(titleView);

        // menu button
        menuButton = new ImageView(context);
        menuButton.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        menuButton.setScaleType(ImageView.ScaleType.FIT_XY);
        menuButton.setImageResource(R.drawable.common_menu_selector);
        // INVISIBLE, unlike GONE, keeps the menu button's width reserved on the right of the
        // title.
        menuButton.setVisibility(View.INVISIBLE);
        titleBar.addView(menuButton);

        addView(titleBar);

        // root title ...
        if (title != null) {
            if (title != null) {
                titleView.setText(title);
            }
        }

        // content
        RelativeLayout contentPanel = new RelativeLayout(context);
        // Weight 1 gives the content panel all the height left below the wrap-content title bar.
        LayoutParams contentLP = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1f);
        contentPanel.setLayoutParams(contentLP);
        contentPanel.setBackgroundResource(R.drawable.myphone_bg_color);
        this.addView(contentPanel);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams paramsContentLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        paramsContentLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.setLayoutParams(paramsContentLayout);
        contentPanel.addView(contentLayout);

        // view ... 视图内容
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1f);
        // Weight 1 lets the caller's view fill the space above the fixed 60 dp button row that
        // setButtons adds later.
        contentLayout.addView(view, l);
    }

    /**
     * add action buttons
     */
    public final void setButtons(String[] titles,
            OnClickListener[] listeners) {
        // A null titles array adds no row. Otherwise contentLayout must already exist from
        // setTitleAndContent.
        if (titles != null) {
            if (buttons == null) {
                buttons = new ArrayList();
            }

            buttonRow = new LinearLayout(context);
            LayoutParams rootLP = new LayoutParams(LayoutParams.FILL_PARENT,
                    dpToPx(context, 60));
            buttonRow.setGravity(Gravity.CENTER);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonRow.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, dpToPx(context, 60)));
            buttonRow.setBackgroundResource(R.drawable.common_btn_layout_bg);
            buttonRow.setPadding(dpToPx(context, 6), dpToPx(context, 6), 0,
                    dpToPx(context, 6));
            buttonRow.setLayoutParams(rootLP);
            contentLayout.addView(buttonRow);

            // 根据按钮位置的奇偶来创建不同类型的按钮
            for (int i = 0; i < titles.length; i++) {
                if (listeners != null && listeners[i] != null) {
                    if (i % 2 == 0) { // 取余
                        buttonRow.addView(createButton(titles[i], listeners[i],
                                3));
                    } else {
                        buttonRow.addView(createButton(titles[i], listeners[i],
                                4));
                    }
                } else {
                    buttonRow.addView(createButton(titles[i], null, 3));
                }
            }
        }
    }

    @Override
    public final void setSelected(boolean value) {
        // Only swaps the checkbox background between the checked and unchecked drawables, without
        // calling the superclass. When checkBox is null, nothing happens.
        if (checkBox != null) {
            if (value) {
                checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
            } else {
                checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
            }
        }
    }
}
