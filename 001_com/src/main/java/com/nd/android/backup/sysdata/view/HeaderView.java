/*
 * Builds a title bar in code: a left area with a back image, a centered single-line title, and a
 * right area holding a menu icon that stays invisible until showRightButton. Callers attach click
 * listeners to the two side areas and set the title. A static helper builds a vertical popup menu
 * of text items with separators, sized from the widest item.
 */
package com.nd.android.backup.sysdata.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.backup.sysdata.util.DisplayHelper;
import com.nd.sysdata.backup.R;

public class HeaderView extends LinearLayout
{
	private TextView titleView;
	private LinearLayout leftContainer;
	private Context context;
	private ImageView rightIcon;
	private LinearLayout rightContainer;
	
	/**
	 * Returns null when items is null; otherwise it makes one TextView per item, in array order.
	 */
	public static PopupWindow createPopupWindow(Context context,String[] items,View.OnClickListener[] clickListeners)
	{
		PopupWindow menu = null;		
		if(items !=null){
			LinearLayout lay = new LinearLayout(context);
			lay.setOrientation(LinearLayout.VERTICAL);
			// Set background.
			lay.setBackgroundResource(R.drawable.common_menu_bg);
			// The width starts at 100 dp so that short menus are no narrower than that; at density
			// 1.5 this is 150 px.
			int maxWidth=DisplayHelper.dpToPx(context, 100);
			
			for (int i=0;i<items.length;i++) {
				final String text=items[i];
				TextView item =new TextView(context);
				item.setTextColor(Color.BLACK);
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				item.setText(text);
				item.setGravity(Gravity.CENTER);
				item.setBackgroundResource(R.drawable.common_menu_selector);
				int p=DisplayHelper.dpToPx(context, 10);
				item.setPadding(p, p, p, p);
				lay.addView(item);
				// A separator follows every item except the last, so n items give n-1 lines.
				if(i!=items.length-1){
					ImageView division=new ImageView(context);
					division.setBackgroundResource(R.drawable.common_menu_seperator_line);		
					LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
					division.setLayoutParams(lp);
					lay.addView(division);	
				}
				// measureText gives the text width without padding, and the widest item raises
				// maxWidth.
				int w =(int) item.getPaint().measureText(text);
				if(maxWidth<w){
					maxWidth=w;
				}
				// Listener i is used only when the array has at least i+1 entries; items past the
				// end of the array get no listener.
				if(clickListeners!=null&&clickListeners.length>=i+1){
					item.setOnClickListener(clickListeners[i]);
				}
			}
			// The final width is 1.5 times the larger of 100 dp and the widest text; widest text
			// 180 px at density 1.5 gives 1.5*180 = 270 px.
			menu =  new PopupWindow(lay, (int)((maxWidth)*1.5F), LayoutParams.WRAP_CONTENT);
			// A background drawable is set together with setOutsideTouchable, because PopupWindow
			// reacts to touches outside the window only when it has a background.
			menu.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
			menu.setOutsideTouchable(true);
		}		
		return menu;
	}
	
	
	public HeaderView(Context context) {
		super(context);
		this.context = context;
		buildLayout();
	}
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		buildLayout();
	}
	
	/**
	 * Called from both constructors after context is stored, since every child view is built from
	 * that field.
	 */
	private void buildLayout(){
	
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams layParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layParams);
		
		layout.setBackgroundResource(R.drawable.common_title_bg);
		leftContainer = new LinearLayout(context);
		// Both side areas are fixed at 60 dp wide and the title has weight 1, so the title takes
		// the remaining width and stays centered between them.
		LayoutParams params = new LinearLayout.LayoutParams(
				DisplayHelper.dpToPx(getContext(), 60), LayoutParams.FILL_PARENT);
		leftContainer.setPadding(DisplayHelper.dpToPx(getContext(), 8), 0, 0, 0);
		leftContainer.setLayoutParams(params);
		leftContainer.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		ImageView backImg = new ImageView(context);
		backImg.setLayoutParams(new LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		backImg.setImageResource(R.drawable.common_back);
		
		leftContainer.addView(backImg);
		layout.addView(leftContainer);
		
		titleView = new TextView(context);
		titleView.setSingleLine(true);
		// Long titles stay on one line and end with an ellipsis.
		titleView.setEllipsize(TextUtils.TruncateAt.END);	
		
		LinearLayout.LayoutParams params_title = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT,1.0f);
		titleView.setLayoutParams(params_title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(20);
		titleView.setTextColor(getResources().getColor(R.color.common_header_title_color));
		layout.addView(titleView);
		
		rightContainer=new LinearLayout(context);

		LinearLayout.LayoutParams rightLp=new LinearLayout.LayoutParams(DisplayHelper.dpToPx(getContext(), 60), LayoutParams.FILL_PARENT);
		rightContainer.setLayoutParams(rightLp);
		rightContainer.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		rightContainer.setPadding(0,0, DisplayHelper.dpToPx(getContext(), 10), 0);//right padding
		rightIcon =new ImageView(context);
		rightIcon.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		rightIcon.setImageResource(R.drawable.common_sort_menu);
		// The container keeps its 60 dp of space while hidden, so the title
		// does not shift when the button is shown.
		rightContainer.setVisibility(View.INVISIBLE);
		rightContainer.addView(rightIcon);
		
		layout.addView(rightContainer);
		addView(layout);
	}
	
	public final void showRightButton()
	{
		rightContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The listener goes on the whole 60 dp container, not only on the back image, so the full left
	 * area is clickable.
	 */
	public final void setLeftClickListener(View.OnClickListener listener)
	{
		leftContainer.setOnClickListener(listener);
	}
	
	public final void setTitle(String title)
	{
		titleView.setText(title);
	}
	
	public final void setRightClickListener(View.OnClickListener listener)
	{
		rightContainer.setOnClickListener(listener);
	}
}
