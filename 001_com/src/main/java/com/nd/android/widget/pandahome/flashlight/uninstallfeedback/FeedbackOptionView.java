/*
 * A checkbox row for one uninstall feedback choice: it inflates the feedback_checkbox_item layout,
 * labels its checkbox from the option number, and wraps it full width in this LinearLayout.
 * Callers read back the option number and the checked state to learn which choices were picked,
 * and can drop the row's image.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.widget.pandahome.flashlight.R;

public final class FeedbackOptionView extends LinearLayout
{
	/**
	 * Option number fixed at construction and returned unchanged by getOption.
	 */
	private int option;
	private ImageView imageView;
	private View contentView;
	private CheckBox checkBox;

	public FeedbackOptionView(Context paramContext, int paramInt)
	{
		super(paramContext);
		this.option = paramInt;
		this.contentView = View.inflate(getContext(), R.layout.feedback_checkbox_item, null);
		this.checkBox = ((CheckBox)this.contentView.findViewById(R.id.feedback_checkbox));
		this.imageView = ((ImageView)this.contentView.findViewById(R.id.feedback_imageview));
		// Options 1 to 9 map to strings a to i in order, so option 3 shows option_c; any other
		// number leaves the checkbox text as the layout defines it.
		switch (this.option)
		{
			case 1:
				this.checkBox.setText(R.string.uninstall_feedback_option_a);
				break;
			case 2:
				this.checkBox.setText(R.string.uninstall_feedback_option_b);
				break;
			case 3:
				this.checkBox.setText(R.string.uninstall_feedback_option_c);
				break;
			case 4:
				this.checkBox.setText(R.string.uninstall_feedback_option_d);
				break;
			case 5:
				this.checkBox.setText(R.string.uninstall_feedback_option_e);
				break;
			case 6:
				this.checkBox.setText(R.string.uninstall_feedback_option_f);
				break;
			case 7:
				this.checkBox.setText(R.string.uninstall_feedback_option_g);
				break;
			case 8:
				this.checkBox.setText(R.string.uninstall_feedback_option_h);
				break;
			case 9:
				this.checkBox.setText(R.string.uninstall_feedback_option_i);
		}

		addView(this.contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final int getOption()
	{
		return this.option;
	}

	public final void hideImage()
	{
		// Unlike INVISIBLE, GONE also gives up the image's space.
		this.imageView.setVisibility(View.GONE);
	}

	public final boolean isChecked()
	{
		return this.checkBox.isChecked();
	}
}
