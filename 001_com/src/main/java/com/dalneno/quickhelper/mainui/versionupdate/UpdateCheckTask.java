/*
 * Performs one update check and tells the user about a newer version. A manual check without
 * network posts an error toast; otherwise the update package's checker is asked, and a null result
 * ends the run with no message. A manual check opens SoftUpdateDialog directly; an automatic one
 * posts a notification that opens the same dialog, unless the user chose to skip that exact
 * version name.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.readme.SoftUpdateDialog;
import com.dalneno.quickhelper.net.AppIconHelper;
import com.dalneno.quickhelper.update.model.UpdateInfo;
import com.dalneno.quickhelper.util.DeviceUtils;
import com.dalneno.quickhelper.util.PrefsHelper;

final class UpdateCheckTask implements Runnable {
    final boolean manual;
    final Context context;
    final Handler handler;

    UpdateCheckTask(boolean manual, Context context, Handler handler) {
        this.manual = manual;
        this.context = context;
        this.handler = handler;

    }

    @Override
    public final void run() {
        if (manual && !DeviceUtils.isNetworkAvailable(context)) {
            UpdateChecker.postErrorMessage(context, handler, R.string.soft_update_http_exception);
        } else {
            // A null UpdateInfo is read as no update available, so even a manual check ends here
            // without a toast.
            UpdateInfo updateInfo = com.dalneno.quickhelper.update.UpdateChecker.checkUpdate(context).result;
            if (updateInfo != null) {

                String new_version = updateInfo.versionName;
                int new_version_code = updateInfo.versionCode;

                // The reply names no URL: the APK is asked from the app server by package, as for other apps.
                String soft_url = AppIconHelper.getDownloadUrl(context, context.getPackageName(), 10);
                String content = updateInfo.description;
                if (manual) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may be a service or
                    // application context, not an activity.
                    Intent v_intent = new Intent(context, SoftUpdateDialog.class);
                    v_intent.putExtra("soft_url", soft_url);
                    v_intent.putExtra("new_version", new_version);
                    v_intent.putExtra("new_version_code", new_version_code);
                    v_intent.putExtra("content", content);
                    v_intent.putExtra("save_size", (String) null);
                    v_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(v_intent);

                } else {
                    String not_alert_update_version = PrefsHelper.getInstance(context).getString("not_alert_update_version", "");
                    // Compares version names as strings; the empty default never equals a real
                    // version name, so nothing is skipped until the preference is written.
                    if (!(new_version).equals(not_alert_update_version)) {
                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        String tickerText = context.getString(R.string.soft_update_notify_content, new_version);
                        Notification notification = new Notification(
                                R.drawable.ic_launcher,
                                tickerText, System.currentTimeMillis());
                        Intent notificationIntent = new Intent(
                                context, SoftUpdateDialog.class);

                        notificationIntent.putExtra("soft_url", soft_url);
                        notificationIntent.putExtra("new_version", new_version);
                        notificationIntent.putExtra("new_version_code", new_version_code);
                        notificationIntent.putExtra("content", content);
                        notificationIntent.putExtra("autoHint", !manual);
                        notificationIntent.putExtra("save_size", (String) null);
                        notificationIntent.putExtra("click_event", true);

                        // FLAG_UPDATE_CURRENT puts this run's extras into any existing
                        // PendingIntent for the dialog, so a tap shows the newest version.
                        PendingIntent contentIntent = PendingIntent.getActivity(context,
                                0, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                        final Notification.Builder builder = new Notification.Builder(context)
                                .setAutoCancel(true)
                                .setContentTitle(context.getResources().getString(R.string.app_name))
                                .setContentText(context.getString(R.string.soft_update_notify_content, new_version))
                                .setContentIntent(contentIntent)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setWhen(System.currentTimeMillis())
                                .setOngoing(true);
                        notification = builder.getNotification();
                        // The assignment replaces every flag with FLAG_AUTO_CANCEL alone, dropping
                        // the ongoing flag set by setOngoing(true).
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        // The string resource id doubles as the notification id, so each new
                        // update notification replaces the last one.
                        notificationManager.notify(R.string.app_name, notification);
                    }
                }
            }
        }
    }
}
