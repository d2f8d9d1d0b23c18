package com.nd.android.widget.pandahome.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.nd.android.widget.pandahome.flashlight.uninstall.UninstallFeedbackReader;
import com.nd.android.widget.pandahome.flashlight.uninstallfeedback.LauncehrUninstallReceiver;
import com.nd.android.widget.pandahome.flashlight.uninstallfeedback.MainActivity;
import com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity;

import java.net.URLEncoder;
import java.util.List;

/**
 * 应用变化的Receiver
 * 
 * 发生卸载动作时，解除设备管理器锁定并弹出卸载反馈。
 * 
 *
 */
public class ApplicationsChangeReceiver extends BroadcastReceiver{
	
	/** Read by the older copies UninstallHandler and UninstallRunnable, which nothing starts. */
	Context context;
	android.os.Handler handler;

	/**
	 * Reacts only to a package removal that is not part of an update. The removed package's name
	 * decides which screens open.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null && intent.getData() != null) {
			String action = intent.getAction();
			// The data URI has the form "package:<name>", so the scheme-specific part is the
			// package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			// True when the removal is the first half of an upgrade; such removals are ignored
			// below.
			boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && !Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
				if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !isReplacing) {
					// Removing any of these four launchers opens the lock-screen activity with
					// "unlock" set, so it releases its device manager lock.
					if("com.nd.android.pandahome2".equals(packageName) || "com.nd.android.smarthome".equals(packageName) || "com.nd.android.pandahomepro".equals(packageName) || "com.nd.android.ilauncher".equals(packageName)) { //卸载桌面
						Log.d("OneKeyOffScreen", "detect launcher removed, unlock the device manager.");
						Intent activityIntent = new Intent(context, OneKeyOffScreenActivity.class);
						activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activityIntent.putExtra("unlock", true);
						context.startActivity(activityIntent);
					}
					if("com.nd.android.pandahome2".equals(packageName)) {//卸载桌面

						// The flag suppresses exactly one feedback screen: the launcher's own
						// broadcast (LauncehrUninstallReceiver) and this one both report the same
						// removal. When it is set, it is cleared instead of showing MainActivity,
						// so the next removal shows the screen again.
						if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("has_show_feedback", false)) {
							Intent uninstallFeedback = new Intent(context, MainActivity.class);
							uninstallFeedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							uninstallFeedback.putExtra("uninstallFlag", true);
							uninstallFeedback.putExtra("from", "com.nd.android.pandahome2");
							context.startActivity(uninstallFeedback);
							PreferenceManager.getDefaultSharedPreferences(context).edit()
							     .putBoolean("has_show_feedback", true).commit();
						}else{
							 PreferenceManager.getDefaultSharedPreferences(context).edit()
						     .putBoolean("has_show_feedback", false).commit();
						}
					}
					
					if("com.daldato.dxhome".equals(packageName)) {//卸载桌面
						if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("has_show_feedback", false)) {
							Intent uninstallFeedback = new Intent(context, MainActivity.class);
							uninstallFeedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							uninstallFeedback.putExtra("uninstallFlag", true);
							uninstallFeedback.putExtra("from", "com.daldato.dxhome");
							context.startActivity(uninstallFeedback);
							PreferenceManager.getDefaultSharedPreferences(context).edit()
							     .putBoolean("has_show_feedback", true).commit();
						}else{
							 PreferenceManager.getDefaultSharedPreferences(context).edit()
						     .putBoolean("has_show_feedback", false).commit();
						}
					}
				}
			}
		}
	}

	/**
	 * The web feedback page for the removed launcher: LauncehrUninstallReceiver.feedbackUrl filled
	 * with the first record of the launcher's uninstall_msg.xml (cuid, productinfo, install and
	 * uninstall versionCode, pkg), each URL-encoded. Without a record the values stay empty.
	 */
	public static String getFeedbackUrl() {
		String[] values = { "", "", "", "", "" };
		try {
			List<UninstallFeedbackReader.UninstallRecord> records = UninstallFeedbackReader.readRecords();
			if (records != null && !records.isEmpty()) {
				UninstallFeedbackReader.UninstallRecord record = records.get(0);
				String[] read = { record.getCuid(), record.getProductInfo(), record.getInstallVersionCode(),
						record.getUninstallVersionCode(), record.getPkg() };
				for (int i = 0; i < values.length; i++) {
					values[i] = read[i] == null ? "" : URLEncoder.encode(read[i], "UTF-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.format(LauncehrUninstallReceiver.feedbackUrl, (Object[]) values);
	}
}
