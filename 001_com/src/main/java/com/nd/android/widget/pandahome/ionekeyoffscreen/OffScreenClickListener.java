/*
 * Starts OneKeyOffScreenActivity when the widget view is clicked. FLAG_ACTIVITY_NEW_TASK is added
 * because the view's context may not be an Activity.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.content.Intent;
import android.view.View;

/**
 * 点击时间的监听      
 *
 */
final class OffScreenClickListener implements View.OnClickListener {
	
	final OffScreenView4x1 view;

    OffScreenClickListener(OffScreenView4x1 view) {
        this.view = view;
    }

	public final void onClick(View v) {		
		Intent intent = new Intent(view.context, OneKeyOffScreenActivity.class);   				
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
        view.context.startActivity(intent);   
	}
}
