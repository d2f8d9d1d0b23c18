/*
 * Opens DownloadListActivity from the settings screen with the boolean extra isDownloaded set to
 * true. The settings activity binds this handler to the download-manager row, which it also hides
 * with GONE.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.download.activity.DownloadListActivity;

final class DownloadListListener implements View.OnClickListener {
	final QuickHelperSettingMainActivity activity;
	DownloadListListener(QuickHelperSettingMainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, DownloadListActivity.class);
        intent.putExtra("isDownloaded", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
	}

}
