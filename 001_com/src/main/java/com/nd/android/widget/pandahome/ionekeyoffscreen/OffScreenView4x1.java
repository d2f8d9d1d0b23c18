/*
 * Layout built from XML whose whole area is clickable and opens the screen-off activity. The click
 * listener reads the context field.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OffScreenView4x1 extends LinearLayout {
	Context context;
	private OnClickListener clickListener = new OffScreenClickListener(this);
	
	public OffScreenView4x1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;	
		setOnClickListener(clickListener);
	}
}
