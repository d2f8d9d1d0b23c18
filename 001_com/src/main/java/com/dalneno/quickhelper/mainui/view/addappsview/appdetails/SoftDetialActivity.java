/*
 * Detail screen for one app that can be downloaded and installed into the virtual environment.
 * onCreate checks the intent and the network, binds the views, wires the click listeners and hands
 * LoadDetailTask to TaskRunner. The loading task, ShowDetailTask and both listeners read and write
 * the package-private fields here. Background results come back through handler posts.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadCallback;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.imgaeloder.core.ImageLoader;
import com.dalneno.quickhelper.mainui.view.commonview.HorizontalListView;
import com.dalneno.quickhelper.util.DeviceUtils;
import com.dalneno.quickhelper.util.TaskRunner;
import com.dalneno.quickhelper.util.ToastUtils;

import java.util.ArrayList;

/**
 * 类描述：应用详情页
 */
public class SoftDetialActivity extends Activity {
    ImageView appIconView;
    TextView nameView;
    TextView versionView;
    TextView downloadCountView;
    TextView descriptionView;
    TextView downloadButton;
    private ImageView backButton;
    private HorizontalListView thumbnailList;
    String packageName;
    String downloadUrl;
    AppDetail appDetail;
    ThumbnailAdapter thumbnailAdapter;
    DownloadTask downloadTask;
    /**
     * Built during construction on the main thread, so its no-argument constructor ties it to the
     * main looper and posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * A single listener instance per activity, shared by InstallClickListener and ShowDetailTask
     * so both register the same object.
     */
    DownloadCallback downloadListener = new InstallDownloadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_detial);

        Intent intent = getIntent();

        // Each early exit finishes the activity before any views are bound or loading starts.
        if (intent == null) {
            finish();
            return;
        }

        if (!DeviceUtils.isNetworkAvailable(SoftDetialActivity.this)) {
            ToastUtils.showToast(SoftDetialActivity.this, R.string.searchbox_network_not_available);
            finish();
            return;
        }

        // The extra key must match the one the starting intent uses, character for character, or
        // the empty check below closes the screen.
        packageName = intent.getStringExtra("pakcage_name");

        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }

        // Optional. When non-empty, LoadDetailTask uses it in place of the fetched download URL.
        downloadUrl = intent.getStringExtra("download_url");
        backButton = (ImageView) findViewById(R.id.quick_helper_back_btn);
        appIconView = (ImageView) findViewById(R.id.app_icon);
        nameView = (TextView) findViewById(R.id.app_name);
        versionView = (TextView) findViewById(R.id.app_version);
        downloadCountView = (TextView) findViewById(R.id.app_downnumber);
        thumbnailList = (HorizontalListView) findViewById(R.id.app_thumbnail);
        descriptionView = (TextView) findViewById(R.id.app_detail_content);
        downloadButton = (TextView) findViewById(R.id.app_download_btn);
        thumbnailAdapter = new ThumbnailAdapter();
        thumbnailList.setAdapter(thumbnailAdapter);
        backButton.setOnClickListener(new BackClickListener(this));
        downloadButton.setOnClickListener(new InstallClickListener(this));
        // Loading starts last, after every view, adapter and listener is ready, because
        // ShowDetailTask writes to all of them.
        TaskRunner.executeCached(new LoadDetailTask(this));
    }

    /**
     * Posting instead of setting the text directly lets download callbacks call this from any
     * thread.
     */
    final void updateDownloadButton() {
        handler.post(new ButtonTextUpdater(this));
    }

    /**
     * Adapter for the horizontal screenshot strip, backed by a list of image URLs.
     */
    final class ThumbnailAdapter extends BaseAdapter {
        private ArrayList<String> thumbnails = new ArrayList<String>();

        public final void setThumbnails(ArrayList<String> thumbnails) {
            // A null list is ignored, which keeps the previous list and skips the refresh.
            if (thumbnails != null) {
                this.thumbnails = thumbnails;
                notifyDataSetChanged();
            }
        }

        @Override
        public final int getCount() {
            return thumbnails == null ? 0 : thumbnails.size();
        }

        @Override
        public final Object getItem(int i) {
            return thumbnails == null ? null : thumbnails.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View convertView, ViewGroup parent) {
            ImageView imageView;

            // The ImageView is stored as the row's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(SoftDetialActivity.this, R.layout.detail_info_view_item, null);
                imageView = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }

            // A cached drawable is set at once. Otherwise ThumbnailLoadCallback sets it on this
            // row's ImageView when the load completes.
            BitmapDrawable drawable = ImageLoader.getInstance().loadDrawable(thumbnails.get(i),
                    new ThumbnailLoadCallback(this, imageView));

            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }

            return convertView;
        }
    }
}
