/*
 * Create-shortcut handler for AppControlMenu. The toolbox entry is passed to ShortcutHelper. Any
 * other app gets an INSTALL_SHORTCUT broadcast whose launch intent uses the launchershortcut
 * action, with the package and label as extras, and whose icon is the app icon redrawn at this
 * app's launcher-icon size. Both paths then report item 0 to the menu listener.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.recommend.ShortcutHelper;
import com.dalneno.quickhelper.util.ToastUtils;
import com.lody.virtual.helper.utils.BitmapUtils;

final class ShortcutClickListener implements View.OnClickListener {
	final AppControlMenu menu;

	ShortcutClickListener(AppControlMenu appControlMenu) {
		this.menu = appControlMenu;
	}

	public final void onClick(View view) {
		// With no app set, no shortcut is created and the listener is not told.
		if (this.menu.app != null) {
			Context context;
			if ("com.dalneno.quickhelper.launcher.toolbox".equals(this.menu.app.packageName)) {
				ShortcutHelper.addToolboxShortcut(this.menu.getContext());
			} else {
				context = this.menu.getContext();
				AppModel model = this.menu.app;
				Intent intent = new Intent();
				intent.setAction("com.dalneno.quickhelper.launchershortcut");
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("packagename", model.packageName);
				intent.putExtra("appname", model.label);
				Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				// Setting duplicate to false asks the launcher not to add a second shortcut with
				// the same name.
				shortcutIntent.putExtra("duplicate", false);
				shortcutIntent.putExtra("internal_from_91launcher", true);
				// The label gets a fixed two-character prefix before it becomes the shortcut name.
				shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", "\u2161\u00b7" + model.label);
				Bitmap shortcutsIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
				try {
					Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(model.icon);
					// The launcher icon is decoded only for its size; the canvas below draws the
					// app bitmap scaled into a blank ARGB_8888 bitmap of that size.
					shortcutsIcon = Bitmap.createBitmap(shortcutsIcon.getWidth(), shortcutsIcon.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(shortcutsIcon);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					canvas.drawBitmap(drawableToBitmap, new Rect(0, 0, drawableToBitmap.getWidth(), drawableToBitmap.getHeight()), new Rect(0, 0, shortcutsIcon.getWidth(), shortcutsIcon.getHeight()), paint);
					canvas.save();
				} catch (Exception e2) {
					// If the icon conversion throws, the launcher icon itself is used; a failure
					// after this line leaves the new bitmap blank or partly drawn.
					e2.printStackTrace();
				}
				shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", shortcutsIcon);
				shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
				context.sendBroadcast(shortcutIntent);
				ToastUtils.showToast(context, R.string.app_menu_create_app_shortcut_success);
				Analytics.onEvent(context, 82001221, "cjkj");
			}
			if (this.menu.listener != null) {
				this.menu.listener.onMenuItemClick(0);
			}
		}
	}
}
