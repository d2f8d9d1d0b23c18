package com.dalneno.quickhelper.mainui.view.readme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.recommend.RecommendAppConfig;
import com.dalneno.quickhelper.util.PackageUtils;
import com.dalneno.quickhelper.util.PrefsHelper;

import java.util.ArrayList;

/**
 * First-run guide over the main screen. A tap marks the guide as seen ("key_app_add") and returns
 * result 3 with the phone's apps that the recommend config marks to load, so that the main screen
 * opens the add-apps picker with them chosen.
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(android.R.id.content).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.getInstance(this).setFlag("key_app_add", true);
		ArrayList<AppModel> chosen = new ArrayList<AppModel>();
		for (String packageName : RecommendAppConfig.getLoadedPackages(this)) {
			if (PackageUtils.isPackageInstalled(this, packageName)) {
				try {
					chosen.add(new AppModel(this, getPackageManager().getPackageInfo(packageName, 0)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Intent data = new Intent();
		data.putParcelableArrayListExtra("choose_apps_result_list", chosen);
		setResult(3, data);
		finish();
	}
}
