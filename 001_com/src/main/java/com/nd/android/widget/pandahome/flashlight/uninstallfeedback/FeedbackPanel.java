/*
 * Builds a full-screen vertical panel in code with a title bar, a content area and an optional row
 * of styled buttons. setTitleAndContent must run first: it creates the title bar and the content
 * layout, and both addButtons and setBackListener work on what it makes. addButtons then appends a
 * 60dp button row below the supplied content view inside that content layout. createButton builds
 * each button and records it in the buttons list that addButtons creates. Sizes go through dpToPx
 * so they scale with screen density.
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

public final class FeedbackPanel extends LinearLayout
{
	private LinearLayout titleBar;
	private LinearLayout contentLayout;
	private ImageView backButton;
	private TextView titleView;
	private ImageView menuButton;
	private Context context;
	private ImageView checkIcon;
	private LinearLayout buttonRow;
	/**
	 * Holds every button createButton made; it is created only in addButtons, so createButton
	 * cannot run before it.
	 */
	private List buttons;

	public FeedbackPanel(Context paramContext)
	{
		super(paramContext);
		this.context = paramContext;
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Converts dp to whole pixels, rounding to nearest: 60dp at density 1.5 gives 90.5, truncated
	 * to 90, and 6dp at density 1.33 gives 8.48, truncated to 8.
	 */
	private static int dpToPx(Context paramContext, float paramFloat)
	{
		return (int)(paramFloat * paramContext.getResources().getDisplayMetrics().density + 0.5F);
	}

	/**
	 * Wraps a styled clickable LinearLayout in a RelativeLayout with weight 1, so the buttons in a
	 * row share its width equally. The style code picks the background: 0 green, 1 red, 4 the
	 * cancel look, anything else orange; all but 4 use white text, and 4 uses grey.
	 */
	private RelativeLayout createButton(String paramString, View.OnClickListener paramOnClickListener, int paramInt)
	{
		RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F);
		// The 6dp right margin on each button pairs with the row's 6dp left padding to give even
		// gaps.
		localLayoutParams.setMargins(0, 0, dpToPx(this.context, 6.0F), 0);
		localRelativeLayout.setLayoutParams(localLayoutParams);

		LinearLayout buttonLayout = new LinearLayout(this.context);
		buttonLayout.setId(199);
		buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (paramInt == 0)
			buttonLayout.setBackgroundResource(R.drawable.common_btn_green_selector);
		else if (paramInt == 1)
			buttonLayout.setBackgroundResource(R.drawable.common_btn_red_selector);
		else if (paramInt == 4)
			buttonLayout.setBackgroundResource(R.drawable.folder_full_btn_cancel_selector);
		else
			buttonLayout.setBackgroundResource(R.drawable.common_btn_orange_selector_feedback);
		buttonLayout.setGravity(Gravity.CENTER);

		TextView label = new TextView(this.context);
		label.setId(299);
		label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		label.setGravity(Gravity.CENTER);
		label.setTextSize(18.0F);
		if (paramInt == 4)
			label.setTextColor(Color.parseColor("#ff717171"));
		else
			label.setTextColor(getResources().getColor(R.color.white));
		label.setText(paramString);

		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		localLayoutParams1.setMargins(dpToPx(this.context, 3.0F), 0, 0, 0);
		label.setLayoutParams(localLayoutParams1);
		buttonLayout.addView(label);
		// With a null listener a click does nothing.
		buttonLayout.setOnClickListener(paramOnClickListener);
		localRelativeLayout.addView(buttonLayout);
		this.buttons.add(localRelativeLayout);
		return localRelativeLayout;
	}

	/**
	 * Has effect only after setTitleAndContent has created the back button; before that the
	 * listener is dropped.
	 */
	public final void setBackListener(View.OnClickListener paramOnClickListener)
	{
		if (this.backButton != null)
			this.backButton.setOnClickListener(paramOnClickListener);
	}

	public final void setTitleAndContent(String paramString, View paramView)
	{
		this.titleBar = new LinearLayout(this.context);
		this.titleBar.setOrientation(LinearLayout.HORIZONTAL);
		this.titleBar.setGravity(Gravity.CENTER_VERTICAL);
		this.titleBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.titleBar.setBackgroundResource(R.drawable.common_title_bg_feedback);
		this.backButton = new ImageView(this.context);
		this.backButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.backButton.setImageResource(R.drawable.common_back_selector_feedback);
		this.titleBar.addView(this.backButton);

		this.titleView = new TextView(this.context);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F);
		this.titleView.setLayoutParams(localLayoutParams1);
		this.titleView.setGravity(Gravity.CENTER);
		this.titleView.setTextSize(20.0F);
		this.titleView.setTextColor(Color.parseColor("#7f08007e"));
		this.titleBar.addView(this.titleView);

		this.menuButton = new ImageView(this.context);
		this.menuButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		this.menuButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.menuButton.setImageResource(R.drawable.common_menu_selector);
		// The hidden menu button still takes its space in the bar.
		this.menuButton.setVisibility(View.INVISIBLE);
		this.titleBar.addView(this.menuButton);
		addView(this.titleBar);

		// A null title leaves the title text empty.
		if (paramString != null)
			if (paramString != null)
				this.titleView.setText(paramString);

		// The content area takes weight 1, so it fills the height left under the title bar.
		RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
		localRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));
		localRelativeLayout.setBackgroundResource(R.drawable.myphone_bg_color);
		addView(localRelativeLayout);
		this.contentLayout = new LinearLayout(this.context);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.contentLayout.setLayoutParams(localLayoutParams2);
		localRelativeLayout.addView(this.contentLayout);
		// The supplied view also gets weight 1, so a button row added later keeps its 60dp and
		// this view takes the rest.
		this.contentLayout.addView(paramView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));
	}

	public final void addButtons(String[] paramArrayOfString, View.OnClickListener[] paramArrayOfOnClickListener)
	{
		// A null label array adds no row. A non-null listener array must be at least as long as
		// the labels, since it is read at each label's index. Calling this again adds a second
		// row.
		if (paramArrayOfString != null)
		{
			if (this.buttons == null)
				this.buttons = new ArrayList();
			this.buttonRow = new LinearLayout(this.context);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(this.context, 60.0F));
			this.buttonRow.setGravity(Gravity.CENTER);
			this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
			this.buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(this.context, 60.0F)));
			this.buttonRow.setBackgroundResource(R.drawable.common_btn_layout_bg);
			// No right padding, because each button already ends in its own 6dp margin.
			this.buttonRow.setPadding(dpToPx(this.context, 6.0F), dpToPx(this.context, 6.0F), 0, dpToPx(this.context, 6.0F));
			this.buttonRow.setLayoutParams(localLayoutParams);
			this.contentLayout.addView(this.buttonRow);
			// Buttons with a listener alternate between the orange and the cancel style
			for (int i = 0; i < paramArrayOfString.length; i++)
				if ((paramArrayOfOnClickListener == null) || (paramArrayOfOnClickListener[i] == null))
					this.buttonRow.addView(createButton(paramArrayOfString[i], null, 3));
				else if (i % 2 == 0)
					this.buttonRow.addView(createButton(paramArrayOfString[i], paramArrayOfOnClickListener[i], 3));
				else
					this.buttonRow.addView(createButton(paramArrayOfString[i], paramArrayOfOnClickListener[i], 4));
		}
	}

	public final void setSelected(boolean paramBoolean)
	{
		if (this.checkIcon != null)
			if (paramBoolean)
				this.checkIcon.setBackgroundResource(R.drawable.common_checkbox_checked);
			else
				this.checkIcon.setBackgroundResource(R.drawable.common_checkbox_uncheck);
	}
}
