/*
 * Item click handler for the toolbox folder grid: it picks the action from the tapped item's icon
 * resource, launches the matching screen, logs an analytics event, and then finishes the folder.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.analytics.Analytics;
import com.nd.android.widget.pandahome.flashlight.FlashLightToggleActivity;
import com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity;

final class ToolboxItemClickListener implements AdapterView.OnItemClickListener {
	final LauncherToolBoxFolderActivity activity;

	ToolboxItemClickListener(LauncherToolBoxFolderActivity launcherToolBoxFolderActivity) {
		this.activity = launcherToolBoxFolderActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item's icon resource works as its identifier; an icon that matches none of the three
		// cases launches nothing but still reaches finish below.
		switch (this.activity.items.get(position).iconRes) {
			case R.mipmap.main_dock_flashlight:
				Intent intent = new Intent(this.activity, FlashLightToggleActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.activity.startActivity(intent);
				// All three branches log event 28000201 and differ only in the label string.
				Analytics.onEvent(this.activity, 28000201, "sdt");
				break;
			case R.mipmap.main_dock_offscreen:
				intent = new Intent(this.activity, OneKeyOffScreenActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.activity.startActivity(intent);
				Analytics.onEvent(this.activity, 28000201, "gp");
				break;
			case R.mipmap.main_dock_twodimensioncode_scan:
				ScannerLauncher.startCapture(this.activity);
				Analytics.onEvent(this.activity, 28000201, "ewm");
				break;
		}
		this.activity.finish();
	}
}
