/*
 * Collects dialog texts, listeners and an optional custom view through chained setters, then
 * create() fills a CustomDialog from a layout resource. Any part left null is hidden: the icon,
 * the message, the custom view and each button whose text is null. On API 14 and above the two
 * buttons trade both their texts and their listeners.
 */
package com.nd.android.backup.sysdata.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backup.sysdata.util.DeviceHelper;
import com.nd.android.backup.sysdata.util.DisplayHelper;
import com.nd.sysdata.backup.R;

public final class DialogBuilder
{
	private DialogInterface.OnClickListener negativeListener;
	private Drawable icon;
	private CharSequence title;
	private Context context;
	private DialogInterface.OnClickListener positiveListener;
	private CharSequence positiveText;
	private View customView;
	private CharSequence negativeText;
	private CharSequence message;
	
	public DialogBuilder(Context context)
	{
		this.context = context;
	}

	/**
	 * Removes the custom view, so later create() calls hide the custom view area.
	 */
	public final DialogBuilder clearCustomView()
	{
		this.customView = null;
		return this;
	}
	

	public final DialogBuilder setMessage(CharSequence str)
	{
		this.message = str;
		return this;
	}

	/**
	 * Stores the text and the listener; a null text hides this button in create(), whatever the
	 * listener is.
	 */
	public final DialogBuilder setPositiveButton(CharSequence str, DialogInterface.OnClickListener lis)
	{
		this.positiveText=str;
		this.positiveListener=lis;
		return this;
	}

	/**
	 * Each call builds a new dialog from the fields as they are at that moment, so setters called
	 * later do not change dialogs already created.
	 */
	public final CustomDialog create()
	{
		CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.common_dialog_layout);
		ViewGroup localLinearLayout = (ViewGroup)dialog.findViewById(R.id.common_dialog_layout);
		// The dialog is 90 percent of the display length; for example, 480 px gives 432 px.
		int width=(int) ((float)DisplayHelper.getDisplayLength(context) * 0.9F);
		localLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (this.icon != null)
			((ImageView)localLinearLayout.findViewById(R.id.common_dialog_top_icon)).setImageDrawable(this.icon);
		else
			localLinearLayout.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);

		((TextView)localLinearLayout.findViewById(R.id.common_dialog_top_title)).setText(this.title);

		// on API 14 and above the positive and negative buttons swap places
		CharSequence P = this.positiveText;
		CharSequence N = this.negativeText;
		if(DeviceHelper.getSdkVersion() >= 14){
			P =this.negativeText;
			N = this.positiveText;
		}
		
		DialogInterface.OnClickListener leftLis = null;				
		// The listener is chosen by the same API check as the text, so each button's listener
		// matches its label; a button with text but no listener is shown with no click handler
		// set.
		if (P != null){
			if(DeviceHelper.getSdkVersion() >= 14){
				leftLis = negativeListener;
			}else{
				leftLis = positiveListener;
			}
			((Button)localLinearLayout.findViewById(R.id.common_dialog_left_button)).setText(P);
			if(leftLis!=null){				
				((Button)localLinearLayout.findViewById(R.id.common_dialog_left_button)).setOnClickListener(new PositiveClickListener(null,leftLis,dialog));
			}
		}else{
			localLinearLayout.findViewById(R.id.common_dialog_left_button).setVisibility(View.GONE);
		}
		
		DialogInterface.OnClickListener rightLis = null;
		if (N != null)
		{
			
			if(DeviceHelper.getSdkVersion() >= 14){
				rightLis = positiveListener;
			}else{
				rightLis = negativeListener;
			}
			
			((Button)localLinearLayout.findViewById(R.id.common_dialog_right_button)).setText(N);
			// Each listener is wrapped together with the dialog, and the left and right buttons
			// use different wrapper classes.
			if(rightLis!=null){
				((Button)localLinearLayout.findViewById(R.id.common_dialog_right_button)).setOnClickListener(new NegativeButtonListener(null,rightLis,dialog));
			}
		}else{
			localLinearLayout.findViewById(R.id.common_dialog_right_button).setVisibility(View.GONE);
		}

		TextView localTextView = (TextView)localLinearLayout.findViewById(R.id.common_dialog_content);
		// The message can scroll inside its TextView when it is longer than the view.
		localTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (this.message != null)
			localTextView.setText(this.message);
		else
			localTextView.setVisibility(View.GONE);
		
		// The custom view is added at wrap-content size (-2) each time create runs.
		if (this.customView != null)
				((LinearLayout)localLinearLayout.findViewById(R.id.common_dialog_custom_view_layout)).addView(this.customView, new ViewGroup.LayoutParams(-2, -2));
		else
			localLinearLayout.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
		
		return dialog;
	}

	public final DialogBuilder setTitle(CharSequence str)
	{
		this.title = str;
		return this;
	}

	/**
	 * Same rule as the positive button: a null text hides the button.
	 */
	public final DialogBuilder setNegativeButton(CharSequence str,DialogInterface.OnClickListener lis)
	{
		this.negativeText=str;
		this.negativeListener=lis;
		return this;
	}
}
