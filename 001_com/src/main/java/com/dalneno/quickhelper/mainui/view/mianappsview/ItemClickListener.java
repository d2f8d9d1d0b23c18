/*
 * Grid item click handler for the main screen, choosing what to launch from the tapped AppModel.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.launchertoolbox.LauncherToolBoxFolderActivity;
import com.dalneno.quickhelper.util.ToastUtils;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final QuickHelperMainActivity activity;

	ItemClickListener(QuickHelperMainActivity quickHelperMainActivity) {
		this.activity = quickHelperMainActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AppModel model = (AppModel) this.activity.adapter.getItem(position);
		Intent intent;
		// The toolbox entry is checked first and opens the toolbox folder rather than a virtual
		// app.
		if ("com.dalneno.quickhelper.launcher.toolbox".equals(model.packageName)) {
			intent = new Intent(this.activity, LauncherToolBoxFolderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.activity.startActivity(intent);
		} else if (model.virtualized) {
			// Virtualized apps start through QuickHelperLauncherShortcutActivity, which receives
			// the package and label, with is_skip_mainactivity passed as false.
			intent = new Intent();
			intent.setClass(this.activity, QuickHelperLauncherShortcutActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("packagename", model.packageName);
			intent.putExtra("appname", model.label);
			intent.putExtra("is_skip_mainactivity", false);
			this.activity.startActivity(intent);
		} else {
			// Entries not marked virtualized only show a tip.
			ToastUtils.showToast(this.activity, R.string.add_more_apps_tips2);
		}
	}
}
