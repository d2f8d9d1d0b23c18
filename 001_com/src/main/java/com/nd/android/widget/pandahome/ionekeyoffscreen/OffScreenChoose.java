/*
 * Returns at once to the caller with RESULT_OK and two extras, widget_name (the app's label
 * string) and widget_package (the package name). It then finishes without showing anything.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class OffScreenChoose extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 传出的数据 包名和Widget名称
		Intent data = new Intent();
		String strPackage = getApplication().getPackageName();
		data.putExtra("widget_name",
				getString(R.string.screen_app_name));
		data.putExtra("widget_package", strPackage);
		setResult(RESULT_OK, data);
		finish();

	}
}
