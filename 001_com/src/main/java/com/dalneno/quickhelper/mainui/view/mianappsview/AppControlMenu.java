/*
 * Menu view for one app in the main grid, with a create-shortcut button and a delete button. The
 * delete button is hidden for the toolbox entry and for packages that RecommendAppConfig lists as
 * undeletable. ShortcutClickListener and DeleteClickListener read the app and listener fields and
 * report back through MenuItemListener, passing item 0 after a shortcut and item 1 after a delete.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.recommend.RecommendAppConfig;

public class AppControlMenu extends LinearLayout{

	private TextView deleteButton;
	private TextView createShortcutButton;
	
	public interface MenuItemListener{
		public void onMenuItemClick(int item);
	}
	
	AppModel app;
	MenuItemListener listener;
	public AppControlMenu(Context context, MenuItemListener listener, AppModel app) {
		super(context);
		this.listener = listener;
		this.app = app;
		setupViews();
	}

	private void setupViews(){
		LayoutInflater inflater=LayoutInflater.from(getContext());
        // With a null root, the inflated layout's own root LayoutParams are not applied; addView
        // then gives it this LinearLayout's default params.
        View contentView = inflater.inflate(
                R.layout.activity_quick_helper_main_app_menu, null);
        addView(contentView);
        
        // These lookups must come after addView, because findViewById searches this view's
        // children.
        createShortcutButton = (TextView) findViewById(R.id.app_menu_create_app_shortcut_btn);
        deleteButton = (TextView) findViewById(R.id.app_menu_delete_app_btn);
        
        if ("com.dalneno.quickhelper.launcher.toolbox".equals(app.packageName)) {
        	deleteButton.setVisibility(View.GONE);
        }
        
        // Packages in this list cannot be deleted
        for (String permanentPackage : RecommendAppConfig.getUndeletablePackages(getContext())) {
        	if (app.packageName.equals(permanentPackage)) {
        		deleteButton.setVisibility(View.GONE);
        		break;
        	}
        }
        
        createShortcutButton.setOnClickListener(new ShortcutClickListener(this));
        
        deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
}
