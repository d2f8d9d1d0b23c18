/*
 * Mirrors one download task in a custom status-bar notification. The constructor builds a single
 * Notification with a RemoteViews layout, fills its icon from one of four source kinds, and stores
 * it. Each DownloadCallback method then edits that stored view and posts it again under an id
 * taken from the hash of the task id. Icons fetched over HTTP arrive later through
 * IconLoadListener, which posts the same notification again.
 */
package com.dalneno.quickhelper.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.activity.DownloadListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalneno.quickhelper.util.DeviceUtils;

import java.io.InputStream;

public final class DownloadNotification implements DownloadCallback{
	
	/**
	 * Holds the last percent shown; progress is only redrawn when it moves two or more points past
	 * this value.
	 */
	private int lastPercent = 0;
	private Context context;
	int notificationId;
	NotificationManager notificationManager;
	Notification notification;
	
	public DownloadNotification(Context context, DownloadTask task){
		
		this.context = context;
		// Taking the hash of the task id means the same task always maps to the same notification
		// slot.
		notificationId = task.getId().hashCode();
    	

    	notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = task.getTitle();

		Notification notify = new Notification(android.R.drawable.stat_sys_download
				, this.context.getString(R.string.downloading_msg) + appName
                , System.currentTimeMillis());

		notify.contentView = new RemoteViews(this.context.getPackageName(), R.layout.download_notify);
		// The bar starts in determinate mode at 0 out of 100.
		notify.contentView.setProgressBar(R.id.notify_processbar, 100, 0, false);
		notify.contentView.setTextViewText(R.id.notify_state, this.context.getString(R.string.downloading_msg));

		// An HTTP icon loads asynchronously and is applied later by IconLoadListener. File, asset
		// and mipmap icons are set here, before the first post. When the URL matches none of
		// these, the layout keeps its default icon.
		if(URLUtil.isHttpUrl(task.getIconUrl()))
            //从网络URL加载icon
            ImageLoader.getInstance().loadImage(task.getIconUrl()
                    , new IconLoadListener(this, notify));
        else if(URLUtil.isFileUrl(task.getIconUrl())) {
            //从sdcard加载icon
            notify.contentView.setImageViewBitmap(R.id.noitfy_icon,
                    BitmapFactory.decodeFile(task.getIconUrl().substring(8)));
        }
        else if(URLUtil.isAssetUrl(task.getIconUrl()))
            // 从asset加载icon
            notify.contentView.setImageViewBitmap(R.id.noitfy_icon,
                    loadAssetBitmap(task.getIconUrl().substring("file:///android_asset/".length())));

        // 从mipmap资源加载icon
        else if(task.getIconUrl() != null && task.getIconUrl().startsWith("mipmap:")){

            // For "mipmap:ic_app" the name "ic_app" is looked up as a mipmap in this package. An
            // id of 0 means the name was not found, and the icon stays unset.
            String previewName = task.getIconUrl().replace("mipmap:","");
            Resources resources = this.context.getResources();
            int previewId = resources.getIdentifier(this.context.getPackageName()+":mipmap/"+previewName, null, null );
            if(previewId > 0){
                BitmapDrawable   bgDrawable   = (BitmapDrawable) resources.getDrawable(previewId);
                notify.contentView.setImageViewBitmap(R.id.noitfy_icon, bgDrawable.getBitmap());
            }
        }
		
		notify.contentView.setTextViewText(R.id.notify_text, appName);
        // Tapping opens the download list. With request code 0 and FLAG_UPDATE_CURRENT, all of
        // these notifications share one PendingIntent, and each new call replaces its extras.
        notify.contentIntent = PendingIntent.getActivity( this.context, 0
        		, new Intent(this.context, DownloadListActivity.class)
        		, PendingIntent.FLAG_UPDATE_CURRENT);
        // The main notification is first posted by onStarted, or earlier by IconLoadListener if
        // the HTTP icon arrives first.
        this.notification = notify;

        // OPPO R9 上额外发送一条通知
        if(DeviceUtils.getDeviceModel().toLowerCase().contains("oppo r9")){
            Notification.Builder builder = new Notification.Builder(context);
            Notification notify2 = builder.setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("")
                    .setContentTitle(this.context.getString(R.string.download_downloading)+task.getTitle())
                    .setContentText("点我"+this.context.getString(R.string.go_to_downloading_list))
                    .setContentIntent(PendingIntent.getActivity( context, 0
                            , new Intent(context, DownloadListActivity.class)
                            , PendingIntent.FLAG_UPDATE_CURRENT))
                    .setNumber(1)
                    .getNotification();
            // Auto-cancel removes this extra notification when it is tapped.
            notify2.flags |= Notification.FLAG_AUTO_CANCEL;

            // It is posted under the same id as the main notification, so the first post of the
            // main one replaces it.
            notificationManager.notify(notificationId, notify2);
        }
	}
	
	@Override
	public final void onCancelled() {
		// The stopped state is posted and the id is then cancelled, so the notification is
		// removed.
		notification.contentView.setTextViewText(R.id.notify_state, context.getString(R.string.download_stopped));
		notificationManager.notify(notificationId, notification);
		notificationManager.cancel(notificationId);
	}

	@Override
	public final void onStarted() {
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public final void onProgress(long downloadSize, long fileSize, int speed) {
		// The percent is 100 times the downloaded size divided by the file size, worked out in
		// long before the cast, and a size of zero is treated as 1. For example, 512 of 2048 bytes
		// gives 25.
		int percent = (int) (100L * downloadSize / ( fileSize == 0 ? 1 : fileSize));
		// Redraws only on a jump of two or more points: if the last shown value is 10, a new 11 is
		// skipped and 12 is drawn. This limits how often notify is called.
		if((percent - lastPercent) > 1){
			lastPercent = percent;
			notification.contentView.setTextViewText(R.id.notify_state
					, String.format(context.getString(R.string.download_speed), lastPercent, speed));
			notification.contentView.setProgressBar(R.id.notify_processbar, 100, percent, false);
			notificationManager.notify(notificationId, notification);
		}
		// At exactly 100 the state text switches to finished, even if the step check above also
		// fired.
		if(percent == 100){
			notification.contentView.setTextViewText(R.id.notify_state
					, context.getString(R.string.download_finished));
			notificationManager.notify(notificationId, notification);
		}
	}

	@Override
	public final void onPaused() {
		notification.contentView.setTextViewText(R.id.notify_state, context.getString(R.string.download_paused));
		// Paused mode switches the bar to indeterminate, and onFailed does the same.
		notification.contentView.setProgressBar(R.id.notify_processbar, 100, 0, true);
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public final void onComplete(String file) {
		// Sets the done icon, a full bar, auto-cancel, and the default sound and lights.
		notification.icon = android.R.drawable.stat_sys_download_done;
		notification.contentView.setTextViewText(R.id.notify_state, context.getString(R.string.download_finished));
		notification.contentView.setProgressBar(R.id.notify_processbar, 100, 100, false);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.defaults |= Notification.DEFAULT_SOUND;
        // 添加指示灯效果
        notification.defaults |= Notification.DEFAULT_LIGHTS;

		Intent i = new Intent(context, DownloadListActivity.class);
        // Because the PendingIntent is shared with request code 0, this isDownloaded extra
        // replaces the extras of the intent used by every other notification.
        i.putExtra("isDownloaded",true);
		notification.contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public final void onFailed() {
		notification.contentView.setTextViewText(R.id.notify_state, context.getString(R.string.download_failed));
		notification.contentView.setProgressBar(R.id.notify_processbar, 100, 0, true);
		notificationManager.notify(notificationId, notification);
        // Like onCancelled, it posts the failed state and then cancels the id at once.
        notificationManager.cancel(notificationId);
	}

    /**
     * Returns null when the asset cannot be opened or decoded, because every exception is
     * swallowed.
     */
    private Bitmap loadAssetBitmap(String name) {
        Bitmap bitmap = null;
        try {
            AssetManager assets = context.getAssets();
            //从asset中获取一个输入流
            InputStream is = assets.open(name);
            //将输入流转换为Bitmap对象
            bitmap = BitmapFactory.decodeStream(is);
            //关闭输入流
            is.close();
        }catch ( Exception e){}
        return bitmap;
    }
}
