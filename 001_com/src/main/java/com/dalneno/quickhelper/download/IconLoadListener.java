/*
 * Handles the HTTP icon load started by DownloadNotification. On success it puts the bitmap into
 * the icon view and posts the owner's notification again under the owner's id. Cancel, failure and
 * start events are ignored.
 */
package com.dalneno.quickhelper.download;

import android.app.Notification;
import android.graphics.Bitmap;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class IconLoadListener implements ImageLoadingListener {

	final DownloadNotification owner;
	final Notification notification;
	
	IconLoadListener(DownloadNotification owner, Notification notification){
		this.owner = owner;
		this.notification = notification;
	}
	
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap src) {
		// The notification passed in is the same object that the owner stores, so posting
		// owner.notification shows the new icon. Errors from notify are only printed.
		notification.contentView.setImageViewBitmap(R.id.noitfy_icon, src);
		try{ owner.notificationManager.notify(owner.notificationId, owner.notification); }catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	
}
