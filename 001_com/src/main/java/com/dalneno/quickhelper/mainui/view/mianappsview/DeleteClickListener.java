/*
 * Delete handler for AppControlMenu: it uninstalls the app from VirtualCore and removes its
 * launcher shortcut, its download task and its saved preference entry, then reports item 1 to the
 * menu listener.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.mainui.recommend.ShortcutHelper;
import com.lody.virtual.client.core.VirtualCore;

final class DeleteClickListener implements View.OnClickListener {
	final AppControlMenu menu;

	DeleteClickListener(AppControlMenu appControlMenu) {
		this.menu = appControlMenu;
	}

	public final void onClick(View v) {
		// With no app or an empty package name nothing happens, and the listener is not called.
		if (this.menu.app != null && !TextUtils.isEmpty(this.menu.app.packageName)) {
			VirtualCore.get().uninstallApp(this.menu.app.packageName);
			ShortcutHelper.removeAppShortcut(this.menu.getContext(), this.menu.app.packageName, this.menu.app.label);
			for (DownloadTask task : DownloadManager.getInstance(this.menu.getContext()).getAllTasks()) {
				// File names are compared after stripping a trailing .apk, so com.example.game.apk
				// matches package com.example.game; the loop stops at the first match.
				if (task.getFileName().replaceAll("\\.apk$", "").equals(this.menu.app.packageName)) {
					DownloadManager.getInstance(this.menu.getContext()).removeTask(task);
					break;
				}
			}
			Context context = this.menu.getContext();
			// commit writes synchronously.
			context.getSharedPreferences("service_recommend_app_config", Context.MODE_MULTI_PROCESS).edit().remove(this.menu.app.packageName).commit();
			if (this.menu.listener != null) {
				this.menu.listener.onMenuItemClick(1);
			}
		}
	}
}
