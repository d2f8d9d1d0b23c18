/*
 * Answers a widget-picking request without showing any screen: it returns a result intent that
 * names this app's widget, its package and its single 1x1 layout resource, then finishes at once.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class FlashLightWidgetChoose extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = new Intent();

		String packageName = getApplication().getPackageName();
		
		intent.putExtra("widget_name", getString(R.string.app_name));
		intent.putExtra("widget_package",  packageName);
		int[] layoutArr = new int[] { R.xml.flashlight_1x1 };
		intent.putExtra("widget_layout_resource", layoutArr);
		setResult(RESULT_OK, intent);
		// Calling finish() inside onCreate ends the activity before it is drawn.
		finish();
		return;
	}
}
