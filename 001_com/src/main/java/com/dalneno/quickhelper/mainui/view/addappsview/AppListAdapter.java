/*
 * Binds a list of AppItem records to grid rows, each showing an icon, name, size and a button
 * whose text reflects the item's download state. getView reuses or looks up the item's
 * DownloadTask, draws its state at once, and registers one DownloadListener per item with the
 * DownloadManager. Download callbacks then post RefreshItemTask to the adapter's handler to
 * redraw. Rows are recycled, so boundItems maps each ViewHolder to its current item, and listeners
 * and icon callbacks check it before touching a row. On a finished download the listener installs
 * the apk through VirtualCore, reports analytics, broadcasts the package name and posts a success
 * toast.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.download.DownloadCallback;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadState;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.imgaeloder.core.ImageLoader;
import com.dalneno.quickhelper.mainui.view.addappsview.recommend.AppItem;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;
import com.lody.virtual.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppListAdapter extends BaseAdapter {
    Context context;
    private List<AppItem> items = new ArrayList<>();
    /**
     * Caller-supplied origin of the list; 1 and 2 select which analytics event id is reported on
     * download and install, and any other value reports none.
     */
    int source = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so posted
     * redraws and toasts run there whichever thread delivers download callbacks.
     */
    private Handler handler = new Handler();
    /** The one row listener of each item, so that rebinding a row replaces it rather than adding one more. */
    final Map<AppItem, DownloadCallback> listeners = new HashMap<AppItem, DownloadCallback>();
    /** The item each row currently shows, so that listeners of earlier items leave a reused row alone. */
    final Map<ViewHolder, AppItem> boundItems = new ConcurrentHashMap<ViewHolder, AppItem>();

    public AppListAdapter(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    /**
     * Keeps the caller's list reference rather than a copy; it must be non-null because getCount
     * calls size on it.
     */
    public final void setItems(List<AppItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever setItems supplies a different list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its four child views once; a recycled row
        // reuses the holder stored as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quick_helper_no_install_app_gridview_item, null);
            holder = new ViewHolder(convertView);
            holder.cacheView(R.id.app_name);
            holder.cacheView(R.id.app_icon);
            holder.cacheView(R.id.app_size);
            holder.cacheView(R.id.app_download_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppItem app = (AppItem) getItem(position);
        // Recorded before any async work starts, so callbacks still tied to the holder's previous
        // item see the mismatch and leave the row alone.
        boundItems.put(holder, app);

        // The loader may return a cached drawable right away; otherwise IconLoadCallback sets it
        // later if the row still shows this URL.
        BitmapDrawable icon = ImageLoader.getInstance().loadDrawable(app.iconUrl, new IconLoadCallback(this, holder));
        if (icon != null) {
            ((ImageView) holder.findView(R.id.app_icon)).setImageDrawable(icon);
        }
        ((TextView) holder.findView(R.id.app_name)).setText(app.appName);
        ((TextView) holder.findView(R.id.app_size)).setText(app.size);
        // The task is looked up by download URL once and cached on the item; null means the
        // download never started and the button shows the add label.
        if (app.downloadTask == null) {
            app.downloadTask = DownloadManager.getInstance(context).getTask(app.downloadUrl);
        }
        // true draws synchronously, since getView already runs on the UI thread.
        updateItemStatus(app.downloadTask, holder, true);

        if (app.downloadTask != null) {
            DownloadManager.getInstance(context).refreshStatus(app.downloadTask);
            DownloadCallback listener = new DownloadListener(app, holder);
            // put returns the listener this item registered before, or null, and that one is
            // removed before the new one is added, so each item keeps a single row listener
            // however often it is rebound.
            DownloadManager.getInstance(context).removeListener(app.downloadTask, listeners.put(app, listener));
            DownloadManager.getInstance(context).addListener(app.downloadTask, listener);
        }

        // A fresh click listener per bind captures the current item and holder.
        holder.findView(R.id.app_download_btn).setOnClickListener(new DownloadClickListener(this, app, holder));
        return convertView;
    }

    /**
     * Forwards download events for one item: each callback writes the new state and figures into
     * the item's DownloadTask and asks for a redraw with foreground false, so the redraw is posted
     * to the handler.
     */
    final class DownloadListener implements DownloadCallback {
        private ViewHolder holder;
        private DownloadTask download;
        AppItem item;
        // Enclosing adapter, used by tasks posted from this listener
        final AppListAdapter adapter = AppListAdapter.this;

        public DownloadListener(AppItem item, ViewHolder holder) {
            this.item = item;
            this.download = item.downloadTask;
            this.holder = holder;
        }

        // Updates the row only while it still shows this listener's item
        private void updateItemStatus(DownloadTask task, ViewHolder holder, boolean foreground) {
            if (boundItems.get(holder) == item) {
                adapter.updateItemStatus(task, holder, foreground);
            }
        }

        @Override
        public final void onStarted() {
            download.setState(DownloadState.INITIALIZE);
            updateItemStatus(download, holder, false);
        }

        @Override
        public final void onProgress(long downloaded, long total, int speed) {
            // A late progress event does not move a finished task back to downloading.
            if (download.getState() != DownloadState.FINISHED) {
                download.setState(DownloadState.DOWNLOADING);
            }
            download.setDownloadedSize(downloaded);
            download.setTotalSize(total);
            // The percentage is computed in long before narrowing: 512 of 2048 bytes gives 51200 /
            // 2048 = 25.
            download.setProgress((int) (downloaded * 100 / total));
            download.setSpeed(speed);
            updateItemStatus(download, holder, false);
        }

        @Override
        public final void onComplete(String rootDir) {
            download.setState(DownloadState.FINISHED);
            updateItemStatus(download, holder, false);

            // installApp signals failure by returning false, after which no analytics, broadcast
            // or toast happens.
            if (!VirtualCore.get().installApp(rootDir, 8)) {
                return;
            }
            if (source == 1) {
                Analytics.onEvent(context, 28000101, "az");
            } else if (source == 2) {
                Analytics.onEvent(context, 28000102, "az");
            }
            // preOpt errors are only logged, so the broadcast and toast still follow.
            try {
                VirtualCore.get().preOpt(item.packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Other components learn of the newly installed package through this broadcast action,
            // with the package name as an extra.
            Intent i = new Intent("no_install_app_install_broadcast");
            i.putExtra("packageName", item.packageName);
            context.sendBroadcast(i);
            handler.post(new InstallSuccessTask(this));
        }

        @Override
        public final void onPaused() {
            download.setState(DownloadState.PAUSE);
            updateItemStatus(download, holder, false);
        }

        /**
         * Cancellation is shown as paused, so a later click resumes the task rather than starting
         * it over.
         */
        @Override
        public final void onCancelled() {
            download.setState(DownloadState.PAUSE);
            updateItemStatus(download, holder, false);
        }

        @Override
        public final void onFailed() {
            download.setState(DownloadState.FAILED);
            updateItemStatus(download, holder, false);
        }
    }

    /**
     * foreground true updates the button at once; false posts RefreshItemTask, which also calls
     * notifyDataSetChanged.
     */
    final void updateItemStatus(DownloadTask task, ViewHolder holder, boolean foreground) {
        if (foreground) {
            updateDownloadText(task, holder);
        } else {
            handler.post(new RefreshItemTask(this, task, holder));
        }
    }

    /**
     * Maps state to button text; for example DOWNLOADING at 25 percent shows the downloading
     * string followed by (25%). A task whose state matches no branch, such as a null state, leaves
     * the text unchanged.
     */
    final void updateDownloadText(DownloadTask task, ViewHolder holder) {
        TextView downloadBtn = (TextView) holder.findView(R.id.app_download_btn);
        if (task == null) {
            downloadBtn.setText(R.string.soft_download_add);
        } else if (task.getState() == DownloadState.INITIALIZE) {
            downloadBtn.setText(R.string.soft_download_initialize);
        } else if (task.getState() == DownloadState.DOWNLOADING) {
            downloadBtn.setText(context.getString(R.string.soft_download_downloading) + "(" + task.getProgress() + "%)");
        } else if (task.getState() == DownloadState.FAILED) {
            downloadBtn.setText(R.string.soft_download_failed);
        } else if (task.getState() == DownloadState.FINISHED) {
            downloadBtn.setText(R.string.soft_download_finished);
        } else if (task.getState() == DownloadState.PAUSE) {
            downloadBtn.setText(R.string.soft_download_pause);
        }
    }
}
