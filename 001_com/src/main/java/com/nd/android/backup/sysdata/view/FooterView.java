/*
 * A bottom bar that lays out a row of tabs inside a 60 dp container. setTabs or setTabsWithAction
 * clears the container, starts a new tabs list and builds each tab through createTab, which
 * appends it to that list in label order. getSecondTab and setFirstTabEnabled read that list, so
 * one of the two set methods must run first. setTabsWithAction also adds a fixed action button on
 * the right, and setSelected switches that button's indicator image.
 */
package com.nd.android.backup.sysdata.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sysdata.backup.R;

import java.util.ArrayList;
import java.util.List;

public class FooterView extends LinearLayout
{

    /**
     * Holds the outer RelativeLayout of each labelled tab in creation order and stays null until
     * tabs are set. The action button is not in it, so index 1 is the second labelled tab.
     */
    private List tabs;
	private LinearLayout tabContainer;
	/**
	 * Checkbox image inside the action button; it stays null until setTabsWithAction runs.
	 */
	private ImageView indicatorView;
    private Context context;
    public FooterView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public FooterView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        this.context = context;
        init();
    }

    /**
     * Reads the density on every call, unlike DisplayUtils.dipToPx. For example, 6 dp at density
     * 2.0 gives (int)12.5 = 12.
     */
    private static int dipToPx(Context context, float dip)
    {
        return (int)(0.5F + dip * context.getResources().getDisplayMetrics().density);
    }

    private RelativeLayout createTab(String label, int iconRes, android.view.View.OnClickListener onclicklistener, int style)
    {
        RelativeLayout result = new RelativeLayout(context);
		// Weight 1 lets all tabs in a row share its width equally. The 6 dp right margin pairs
		// with the container's 6 dp left padding to space the tabs evenly.
		android.widget.LinearLayout.LayoutParams resultLParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1f);
		resultLParams.setMargins(0,0,dipToPx(context, 6),0);
		result.setLayoutParams(resultLParams);
		
		LinearLayout menuItem =new LinearLayout(context);
		// The ids 199 and 299 repeat in every tab. Lookups stay unambiguous because they search
		// one tab's subtree, as setFirstTabEnabled does.
		menuItem.setId(199);
		menuItem.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// style为1时使用另一种背景
		switch(style)
		{
			// Style 1 picks the edit background. Every other value, such as the 3 that setTabs
			// passes, gets the default one.
			default:
				menuItem.setBackgroundResource(R.drawable.myphone_common_bottom_bg_selector);
				break;
		
			case 1:
			    menuItem.setBackgroundResource(R.drawable.myphone_common_edit_bottom_bg_selector);
				break;
		}
		menuItem.setGravity(Gravity.CENTER);
		// An icon id of 0 or less adds no icon, and that includes the -1 the set methods pass when
		// no icons are given.
		if(iconRes>0)
		{
			ImageView icon = new ImageView(context);
			icon.setBackgroundResource(iconRes);
			menuItem.addView(icon);
		}
		TextView title = new TextView(context);
		title.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		title.setGravity(Gravity.CENTER);
		title.setId(299);
		title.setTextSize(18f);
		title.setTextColor(Color.WHITE);
		title.setText(label);
		LinearLayout.LayoutParams titleLPararms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titleLPararms.setMargins(dipToPx(context, 3), 0, 0, 0);
		title.setLayoutParams(titleLPararms);
		menuItem.addView(title);
		menuItem.setOnClickListener(onclicklistener);
		result.addView(menuItem);
		tabs.add(result);
		return result;
    }


    private void init()
    {
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL); 
		// The container is 60 dp tall with 6 dp padding on top, bottom and left. The right side
		// has none because each tab brings its own 6 dp right margin.
		LinearLayout.LayoutParams tabContainerLParams  = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dipToPx(context, 60));
		tabContainer.setLayoutParams(tabContainerLParams);
		tabContainer.setBackgroundResource(R.drawable.myphone_common_bottom_bg);
		tabContainer.setPadding(dipToPx(context, 6), dipToPx(context, 6), 0, dipToPx(context, 6));
		addView(tabContainer);
    }
    /**
     * 获取第二个tab tab的index是从0开始的
     */
    public final View getSecondTab(){
    	// Returns null when fewer than two tabs exist.
    	if(1<tabs.size())
    		return (View)tabs.get(1);
    	else
    		return null;
    }
    /**用来启用和禁用第一个tab
     * */
    public final void setFirstTabEnabled(boolean enable)
    {
    	// Only the inner item with id 199 is enabled or disabled, and that item holds the click
    	// handler. With no tabs, nothing happens.
    	if(tabs.size()>0){
    		RelativeLayout firstTab = (RelativeLayout) tabs.get(0);
    		View menuItem = firstTab.findViewById(199);
    		menuItem.setEnabled(enable);
    	}
    }
    public final void setTabs(String labels[], int iconResIds[], android.view.View.OnClickListener clickListeners[])
    {
        tabContainer.removeAllViews();
        tabs = new ArrayList();
        // When not null, iconResIds and clickListeners are read at each label index, so they need
        // at least labels.length entries. A null entry gives that tab a null handler.
        for(int i = 0; i < labels.length; i++)
        {
            int resId = -1;
            if(iconResIds != null)
                resId = iconResIds[i];
            if(clickListeners != null && clickListeners[i] != null)
                tabContainer.addView(createTab(labels[i], resId, clickListeners[i], 3));
            else
                tabContainer.addView(createTab(labels[i], resId, null, 3));
        }

    }

    public final void setTabsWithAction(String labels[], int iconResIds[], android.view.View.OnClickListener onclicklistener[], android.view.View.OnClickListener actionOnClickListener)
    {
		tabContainer.removeAllViews();
		tabs = new ArrayList();
		RelativeLayout linearTabContainer =new RelativeLayout(context);
		linearTabContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tabContainer.addView(linearTabContainer);
		// The action button is 54 dp wide and pinned to the right. Its id of 99 lets the tab list
		// sit LEFT_OF it and take the remaining width.
		RelativeLayout.LayoutParams action_tab_LLParam = new RelativeLayout.LayoutParams(dipToPx(context, 54),LayoutParams.MATCH_PARENT);
		action_tab_LLParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout actionRelativeLayout =new RelativeLayout(context);
		LinearLayout tabActionView;
		tabActionView =new LinearLayout(context);
		RelativeLayout.LayoutParams tabActionViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		tabActionViewParams.setMargins(0,0,dipToPx(context, 6),0);
		tabActionView.setLayoutParams(tabActionViewParams);
		tabActionView.setBackgroundResource(R.drawable.myphone_common_edit_bottom_bg_selector);
		
		tabActionView.setGravity(Gravity.CENTER);
		indicatorView = new ImageView(context);
		indicatorView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		indicatorView.setBackgroundResource(R.drawable.common_checkbox_uncheck);
		tabActionView.addView(indicatorView);
		tabActionView.setOnClickListener(actionOnClickListener);
		actionRelativeLayout.addView(tabActionView);
		actionRelativeLayout.setId(99);
		actionRelativeLayout.setLayoutParams(action_tab_LLParam);
		linearTabContainer.addView(actionRelativeLayout);
		
		RelativeLayout.LayoutParams tabs_tab_LLParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout tablListContainer = new LinearLayout(context);
		tablListContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabs_tab_LLParam.addRule(RelativeLayout.LEFT_OF, actionRelativeLayout.getId());
		tablListContainer.setLayoutParams(tabs_tab_LLParam);
		linearTabContainer.addView(tablListContainer);
		
        for(int i = 0; i < labels.length; i++)
        {
            int resId = -1;
            if(iconResIds != null)
                resId = iconResIds[i];
            int style = 0;
            // Odd positions get style 1, so backgrounds alternate: labels 0, 1 and 2 get styles 0,
            // 1 and 0.
            if(i%2 == 1)
            	style = 1;
            
            if(onclicklistener != null && onclicklistener[i] != null)
            	tablListContainer.addView(createTab(labels[i], resId, onclicklistener[i], style));
            else
            	tablListContainer.addView(createTab(labels[i], resId, null, style));
        }
        
    }
    
    /**根据是否选中切换指示图标
     * */
    @Override
    public void setSelected(boolean selected){
		// Before setTabsWithAction there is no indicator, and the call changes nothing.
		if(indicatorView!=null){
			if(selected){
				indicatorView.setBackgroundResource(R.drawable.common_checkbox_checked);
			}
			else{
				indicatorView.setBackgroundResource(R.drawable.common_checkbox_uncheck);
			}
		}
    }

}
