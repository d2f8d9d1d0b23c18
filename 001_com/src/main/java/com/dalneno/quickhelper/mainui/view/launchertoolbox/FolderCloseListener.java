/*
 * Click handler that finishes the LauncherToolBoxFolderActivity passed to its constructor, so
 * tapping the bound view closes the toolbox folder screen.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.view.View;

final class FolderCloseListener implements View.OnClickListener {
	final LauncherToolBoxFolderActivity activity;

	FolderCloseListener(LauncherToolBoxFolderActivity launcherToolBoxFolderActivity) {
		this.activity = launcherToolBoxFolderActivity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
