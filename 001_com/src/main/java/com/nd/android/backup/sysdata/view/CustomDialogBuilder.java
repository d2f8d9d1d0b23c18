/*
 * Collects dialog settings through chained setters, each of which overwrites the earlier value and
 * returns the builder. create then applies the current values to a new CustomDialog. It wraps each
 * non-null listener in PositiveClickListener or NegativeClickListener, which call the listener and
 * then dismiss the dialog.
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

import com.nd.android.backup.sysdata.common.SdkUtils;
import com.nd.sysdata.backup.R;

/**
 * Collects dialog texts and listeners. create then inflates R.layout.common_dialog_layout and hides every
 * part left null.
 */
public final class CustomDialogBuilder
{
	private Context context;
    private Drawable icon;
    private CharSequence message;
    private CharSequence title;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * Optional view placed in the custom view container; when it is null, create hides that
     * container.
     */
    private View customView;

    public CustomDialogBuilder(Context context)
    {
        this.context = context;
    }

    public final CustomDialogBuilder clearCustomView()
    {
        customView = null;
        return this;
    }

    public final CustomDialogBuilder setTitle(CharSequence title)
    {
        this.title = title;
        return this;
    }

    public final CustomDialogBuilder setPositiveButton(CharSequence contentStr, DialogInterface.OnClickListener onclicklistener)
    {
        positiveText = contentStr;
        positiveListener = onclicklistener;
        return this;
    }

    public final CustomDialog create()
    {
        // Each call builds a new dialog from the values held at that moment, so the builder can be
        // changed and used again.
        CustomDialog customDialog = new CustomDialog(context, R.style.Dialog);
        customDialog.setContentView(R.layout.common_dialog_layout);
        ViewGroup viewGroup = (ViewGroup)customDialog.findViewById(R.id.common_dialog_layout);
        // The dialog root gets 90% of the portrait screen width and wraps its content height. For
        // a 720 px width that is 648 px.
        int i = (int)(0.9F * (float)com.nd.android.backup.sysdata.common.DisplayUtils.getScreenWidth(context));
        viewGroup.setLayoutParams(new FrameLayout.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT));

		// A null icon hides the top icon view.
		if(icon != null)
		{
			ImageView mImageView = (ImageView)viewGroup.findViewById(R.id.common_dialog_top_icon);
			mImageView.setImageDrawable(icon);
		}
		else
		{
			viewGroup.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
		}
		TextView mTextView = (TextView)viewGroup.findViewById(R.id.common_dialog_top_title);
		mTextView.setText(this.title);
		
		// API 14 及以上交换两个按钮的位置
		CharSequence acceptButtonContent = positiveText, cancelButtonContent = negativeText;
		// From API 14 on, the texts and listeners swap sides: the negative action takes the left
		// button and the positive action the right. Below 14, the positive action stays on the
		// left.
		if(SdkUtils.getSdkVersion() >= 14){
			acceptButtonContent = negativeText;
			cancelButtonContent = positiveText;
		}
		DialogInterface.OnClickListener acceptButtonListener ,cancelButtonListener;
		if(SdkUtils.getSdkVersion() >= 14){
			acceptButtonListener = negativeListener;
		}else{
			acceptButtonListener = positiveListener;
		}
		if(SdkUtils.getSdkVersion() >= 14){
			cancelButtonListener = positiveListener;
		}else{
			cancelButtonListener = negativeListener;
		}
		// A button with null text is hidden. A button with text but a null listener is shown, but
		// it gets no click handler, so tapping it neither calls back nor dismisses.
		if(acceptButtonContent != null)
		{
			Button mButton = ((Button) viewGroup.findViewById(R.id.common_dialog_left_button));
			mButton.setText(acceptButtonContent);
			if(acceptButtonListener!=null)
			{
				View.OnClickListener mOnClickListener = new PositiveClickListener(this, acceptButtonListener,customDialog);
				mButton.setOnClickListener(mOnClickListener);
			}
		}
		else
		{
			viewGroup.findViewById(R.id.common_dialog_left_button).setVisibility(View.GONE);
		}
		if(cancelButtonContent != null)
		{
			Button mButton = ((Button) viewGroup.findViewById(R.id.common_dialog_right_button));
			mButton.setText(cancelButtonContent);
			if(cancelButtonListener != null)
			{
				View.OnClickListener mOnClickListener = new NegativeClickListener(this, cancelButtonListener,customDialog);
				mButton.setOnClickListener(mOnClickListener);
			}
		}
		else
		{
			viewGroup.findViewById(R.id.common_dialog_right_button).setVisibility(View.GONE);
		}
		TextView mTextView2 = (TextView)viewGroup.findViewById(R.id.common_dialog_content);
		// ScrollingMovementMethod lets a message taller than its text view scroll inside it.
		mTextView2.setMovementMethod(ScrollingMovementMethod.getInstance());
		if(message != null)
		{
			mTextView2.setText(this.message);
		}
		else
		{
			mTextView2.setVisibility(View.GONE);
		}
		if(customView != null)
		{
			// The custom view is added at wrap-content size inside the container supplied by the
			// layout.
			LinearLayout mLinearLayout = (LinearLayout)viewGroup.findViewById(R.id.common_dialog_custom_view_layout);
			mLinearLayout.addView(customView , new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			
		}
		else
		{
			viewGroup.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
		}
        return customDialog;
    }

    public final CustomDialogBuilder setMessage(CharSequence message)
    {
        this.message = message;
        return this;
    }

    public final CustomDialogBuilder setNegativeButton(CharSequence contentStr, DialogInterface.OnClickListener onclicklistener)
    {
        negativeText = contentStr;
        negativeListener = onclicklistener;
        return this;
    }
}
