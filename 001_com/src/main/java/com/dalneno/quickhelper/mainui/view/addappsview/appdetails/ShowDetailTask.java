/*
 * Fills the detail screen from the fetched AppDetail on the handler's thread: icon, name with
 * size, version, description, download count and thumbnails. It then picks up any download the
 * manager already holds for this URL, so the button shows an earlier download's state. If that
 * download is still running, its events are routed to this screen.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadState;
import com.dalneno.quickhelper.imgaeloder.core.ImageLoader;

final class ShowDetailTask implements Runnable {
    final LoadDetailTask loadTask;

    ShowDetailTask(LoadDetailTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        SoftDetialActivity hostActivity = this.loadTask.activity;
        AppDetail appDetail = hostActivity.appDetail;
        // A cached drawable can come back at once. Otherwise the result is null and
        // IconLoadCallback sets the icon later.
        BitmapDrawable drawable = ImageLoader.getInstance().loadDrawable(appDetail.iconUrl, new IconLoadCallback(hostActivity));

        if (drawable != null) {
            hostActivity.appIconView.setImageDrawable(drawable);
        }

        String title = appDetail.name + "   " + appDetail.sizeText;
        SpannableString nameAndSize = new SpannableString(title);

        // Only the size part, from the three-space separator to the end, is drawn at 10dp. Name
        // Foo with size 2.5MB gives the title "Foo   2.5MB", and the span covers its last eight
        // characters.
        nameAndSize.setSpan(new AbsoluteSizeSpan(10, true), title.lastIndexOf("   "), title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hostActivity.nameView.setText(nameAndSize);
        hostActivity.versionView.setText(String.format(hostActivity.getString(R.string.soft_detail_info_app_version), appDetail.version));

        try {
            // If HTML parsing throws, the raw description text is shown instead.
            hostActivity.descriptionView.setText(Html.fromHtml(appDetail.getDescription()));
        } catch (Exception ex) {
            hostActivity.descriptionView.setText(appDetail.getDescription());
        }

        hostActivity.downloadCountView.setText(hostActivity.getString(R.string.soft_detail_downnumber) + appDetail.downloadCount);
        hostActivity.thumbnailAdapter.setThumbnails(appDetail.thumbnails);
        // Overwrites the field with the manager's task for this URL, which may be null until the
        // first tap creates one.
        hostActivity.downloadTask = DownloadManager.getInstance(hostActivity).getTask(appDetail.downloadUrl);
        hostActivity.updateDownloadButton();

        if (hostActivity.downloadTask != null && hostActivity.downloadTask.getState() == DownloadState.DOWNLOADING) {
            // For a running download, removeListener is called for the task before this activity's
            // listener is added, so progress reaches this screen's button.
            DownloadManager.getInstance(hostActivity).removeListener(hostActivity.downloadTask);
            DownloadManager.getInstance(hostActivity).addListener(hostActivity.downloadTask, hostActivity.downloadListener);
        }
    }
}
