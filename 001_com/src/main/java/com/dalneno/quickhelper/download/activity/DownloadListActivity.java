/*
 * Shows downloading and downloaded tasks in two ListViews that a pager switches between, with two
 * tab labels and a sliding indicator. onCreate builds the views, takes both task lists from
 * DownloadManager and wraps each in a DownloadListAdapter. Each onResume binds a
 * TaskDownloadListener to every downloading task; the listener updates that task's fields and
 * posts a runnable to the UI thread. onPause unbinds these listeners. Long-pressing a row enters
 * edit mode: the header is swapped for a delete bar, paging is turned off and checkboxes appear.
 * Other listeners test the delete bar's visibility to know whether edit mode is on.
 */
package com.dalneno.quickhelper.download.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadCallback;
import com.dalneno.quickhelper.download.DownloadListAdapter;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadState;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity;
import com.dalneno.quickhelper.mainui.view.commonview.LoadingDialog;
import com.dalneno.quickhelper.util.DisplayUtils;
import com.dalneno.quickhelper.util.TaskRunner;
import com.lody.virtual.client.core.VirtualCore;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadListActivity extends Activity {
	
	/**
	 * Serves a fixed list of page views. instantiateItem adds the view itself and returns it as
	 * the page key, which is why isViewFromObject compares by identity.
	 */
	private final class PageAdapter extends PagerAdapter
    {
        @Override
        public final int getCount()
        {
            return pages.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)pages.get(position));
        }

        @Override
        public final int getItemPosition(Object object)
        {
            return super.getItemPosition(object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            container.addView((View)pages.get(position));
            return pages.get(position);
        }

        private List pages;

        public PageAdapter(List list)
        {
            pages =list;
        }
    }
	
	
	/**
	 * Bridges DownloadManager events for one task to the list. Each event writes the new state
	 * into the task and then posts work to the UI thread, because the adapter reads these fields
	 * in getView.
	 */
	final class TaskDownloadListener
    implements DownloadCallback
{

    @Override
    public final void onCancelled()
    {
        Log.d("DownloadListActivity", "onDownloadStop");
        // A cancel is shown the same way as a pause, so the row offers to continue.
        task.setState(DownloadState.PAUSE);
        runOnUiThread(new RefreshDownloadingListRunnable(this));
    }

    @Override
    public final void onComplete(String path)
    {
        Log.d("DownloadListActivity", "onDownloadFinish");
        task.setState(DownloadState.FINISHED);
        // On completion the downloaded size is set to the total and progress to 100, so the row
        // reads as full. The listener posts a RemoveItemRunnable instead of a refresh.
        task.setDownloadedSize(task.getTotalSize());
        task.setProgress(100);
        runOnUiThread(new RemoveItemRunnable(this));
    }

    @Override
    public final void onFailed()
    {
        Log.d("DownloadListActivity", "onDownloadFail");
        task.setState(DownloadState.FAILED);
        runOnUiThread(new RefreshDownloadingListRunnable(this));
    }

    @Override
    public final void onPaused()
    {
        Log.d("DownloadListActivity", "onDownloadPause");
        task.setState(DownloadState.PAUSE);
        runOnUiThread(new RefreshDownloadingListRunnable(this));
    }

    @Override
    public final void onProgress(long current, long totalSize, int speed)
    {
        task.setState(DownloadState.DOWNLOADING);
        task.setDownloadedSize(current);
        task.setTotalSize(totalSize);
        // Percentage in whole numbers, using long math so 100*current cannot overflow an int.
        // Example: 3145728 of 12582912 bytes gives 25.
        task.setProgress((int)((100L * current) / totalSize));
        task.setSpeed(speed);
        runOnUiThread(new RefreshDownloadingListRunnable(this));
    }

    @Override
    public final void onStarted()
    {
        task.setState(DownloadState.INITIALIZE);
        runOnUiThread(new RefreshDownloadingListRunnable(this));
    }

    DownloadTask task;
    /**
     * The runnables are built with this listener, which exposes the task and the outer activity
     * through these package-visible fields.
     */
    final DownloadListActivity activity = DownloadListActivity.this;

    public TaskDownloadListener(DownloadTask task)
    {
        super();
        this.task = task;
    }
}
	

/**
 * Each resume refreshes every downloading task and binds a fresh listener to it, so rows pick up
 * changes made while the screen was away. onPause unbinds them again.
 */
@Override
protected void onResume() {
	super.onResume();
	for(DownloadTask task:downloadingTasks) {
		// Status is refreshed before the listener is attached, so rows start from the manager's
		// current view of the task.
		DownloadManager.getInstance(context).refreshStatus(task);
		final DownloadCallback callback = new TaskDownloadListener(task);
		DownloadManager.getInstance(context).addListener(task, callback);
		// Kept so that onPause removes exactly the callback objects that were added.
		boundCallbacks.put(task, callback);
	}
}

@Override
protected void onPause() {
	super.onPause();
	for(Map.Entry<DownloadTask, DownloadCallback> entry : boundCallbacks.entrySet()) {
		DownloadManager.getInstance(context).removeListener(entry.getKey(), entry.getValue());
	}
	// Cleared so the next onResume starts with an empty map and registers fresh callbacks.
	boundCallbacks.clear();
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.download_list_activity);
    
    // Stored for the listeners, which call DownloadManager.getInstance through activity.context.
    context = this;
    headLayout = (LinearLayout)findViewById(R.id.download_list_headview_layout);
    backButton = (ImageView)findViewById(R.id.quick_helper_back_btn);
    deleteTaskLayout = (RelativeLayout)findViewById(R.id.download_delete_task_layout);
    deleteCancelButton = (TextView)findViewById(R.id.download_delete_task_cancel);
    deleteAllButton = (TextView)findViewById(R.id.download_delete_task_all_choose);
    deleteButton = (TextView)findViewById(R.id.download_delete_task_delete_btn);
    
    deleteCancelButton.setOnClickListener(new CancelEditClickListener(this));
    deleteAllButton.setOnClickListener(new SelectAllClickListener(this));
    deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
    
    backButton.setOnClickListener(new FinishClickListener(this));
    
    downloadingTab = (TextView)findViewById(R.id.buttonDownloading);
    downloadedTab = (TextView)findViewById(R.id.buttonDownloaded);
    downloadedTab.setOnClickListener(new DownloadedTabClickListener(this));
    downloadingTab.setOnClickListener(new DownloadingTabClickListener(this));
    indicatorLayout = (LinearLayout)findViewById(R.id.download_list_viewpage_light);
    indicator = new ImageView(this);
    indicator.setBackgroundColor(Color.parseColor("#ff000000"));
    // The indicator is half the screen wide and 4dp tall. A left margin of 0 marks the downloading
    // tab and half the screen width marks the downloaded tab.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(this)/2, DisplayUtils.dpToPx(this, 4.0F));    
    indicator.setLayoutParams(params);
    indicatorLayout.addView(indicator);
    viewPager = (CustomViewPager)findViewById(R.id.download_list_viewpage);
    
    downloadingListView = new ListView(this);
    downloadingListView.setDividerHeight(0);
    
    downloadedListView = new ListView(this);
    downloadedListView.setDividerHeight(0);
    
    final List pages = new LinkedList();
    pages.add(downloadingListView);
    pages.add(downloadedListView);
    
    pagerAdapter = new PageAdapter(pages);
    
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(new PageChangeListener(this));
    
    // Page 0 holds the downloading list and page 1 the downloaded list, matching the order in
    // pages. The isDownloaded extra picks the starting page.
    switchTab(getIntent().getBooleanExtra("isDownloaded", false));
    
    LinearLayout.LayoutParams indicatorLayout = (LinearLayout.LayoutParams)indicator.getLayoutParams();
    if(getIntent().getBooleanExtra("isDownloaded", false)) {
        indicatorLayout.leftMargin = DisplayUtils.getScreenWidth(this)/2;
    } else {
        indicatorLayout.leftMargin = 0;
    }
    this.indicatorLayout.updateViewLayout(indicator, indicatorLayout);
    
    // Both lists share EnterEditModeLongClickListener, so a long press on either tab puts both
    // adapters into edit mode.
    downloadedTasks = DownloadManager.getInstance(context).getDownloadedTasks();
    downloadedAdapter = new DownloadListAdapter(this, 0, downloadedTasks);
    downloadedListView.setAdapter(downloadedAdapter);
    downloadedListView.setOnItemClickListener(new DownloadedItemClickListener(this));
    downloadedListView.setOnItemLongClickListener(new EnterEditModeLongClickListener(this));
    
    downloadingTasks = DownloadManager.getInstance(context).getDownloadingTasks();
    downloadingAdapter = new DownloadListAdapter(this, 0, downloadingTasks);
    downloadingListView.setAdapter(downloadingAdapter);
    downloadingListView.setOnItemClickListener(new DownloadingItemClickListener(this));
    downloadingListView.setOnItemLongClickListener(new EnterEditModeLongClickListener(this));

}

@Override
protected void onNewIntent(Intent intent) {
	// Switches tab from the extra on the new intent when the activity is already running.
	switchTab(intent.getBooleanExtra("isDownloaded", false));
    super.onNewIntent(intent);
}

@Override
public void onBackPressed() {
    // While the delete bar shows, back leaves edit mode instead of closing the screen.
    if(deleteTaskLayout.getVisibility() == View.VISIBLE) {
    	exitEditMode();        
    } else {
        super.onBackPressed();
    }
}

/**
 * The adapters read the edit flag only when binding, so both are notified to redraw every row with
 * checkboxes. setScanScroll(false) is undone in exitEditMode.
 */
static void enterEditMode(DownloadListActivity activity) {
    activity.headLayout.setVisibility(View.GONE);
    activity.deleteTaskLayout.setVisibility(View.VISIBLE);
    activity.viewPager.setScanScroll(false);
    activity.downloadedAdapter.setEditMode(true);
    activity.downloadingAdapter.setEditMode(true);
    activity.downloadedAdapter.notifyDataSetChanged();
    activity.downloadingAdapter.notifyDataSetChanged();
    activity.deleteButton.setVisibility(View.VISIBLE);
}

/**
 * Reverses enterEditMode step by step; it is called by the cancel button and by back while the
 * delete bar shows.
 */
final void exitEditMode() {
    headLayout.setVisibility(View.VISIBLE);
    deleteTaskLayout.setVisibility(View.GONE);
    viewPager.setScanScroll(true);
    downloadedAdapter.setEditMode(false);
    downloadingAdapter.setEditMode(false);
    downloadedAdapter.notifyDataSetChanged();
    downloadingAdapter.notifyDataSetChanged();
    deleteButton.setVisibility(View.GONE);
}

/**
 * The selected tab is drawn at 16 with the dark color and the other at 14 with the grey color. The
 * indicator is moved only when its margin differs; for example, on a 1080-pixel screen the
 * downloaded tab needs a margin of 540.
 */
void switchTab(boolean isDownloaded) {
    if(isDownloaded) {
        viewPager.setCurrentItem(1);
        downloadedTab.setTextColor(Color.parseColor("#ff1c1c1c"));
        downloadedTab.setTextSize(16);
        downloadingTab.setTextColor(Color.parseColor("#ff999999"));
        downloadingTab.setTextSize(14);
        LinearLayout.LayoutParams indicatorLayout = (LinearLayout.LayoutParams)indicator.getLayoutParams();
        if(indicatorLayout.leftMargin != DisplayUtils.getScreenWidth(this)/2) {
            indicatorLayout.leftMargin = DisplayUtils.getScreenWidth(this)/2;
            this.indicatorLayout.updateViewLayout(indicator, indicatorLayout);
        }
    } else {
        viewPager.setCurrentItem(0);
        downloadedTab.setTextColor(Color.parseColor("#ff999999"));
        downloadedTab.setTextSize(14);
        downloadingTab.setTextColor(Color.parseColor("#ff1c1c1c"));
        downloadingTab.setTextSize(16);
        LinearLayout.LayoutParams indicatorLayout = (LinearLayout.LayoutParams)indicator.getLayoutParams();
        if(indicatorLayout.leftMargin != 0) {
            indicatorLayout.leftMargin = 0;
            this.indicatorLayout.updateViewLayout(indicator, indicatorLayout);
        }
    }
}

public final void openTask(DownloadTask task) {
    // The package name is the file name without a trailing .apk, for example foo.bar.apk becomes
    // foo.bar.
    final String pkgName = task.getFileName().replaceAll("\\.apk$", "");
    // When VirtualCore has no app under that name, a loading dialog is shown and InstallRunnable
    // runs through TaskRunner with the dialog. Otherwise the app is launched through
    // QuickHelperLauncherShortcutActivity with its package name and title.
    if(VirtualCore.get().findApp(pkgName) == null) {
        final LoadingDialog dialog = LoadingDialog.show(this, "", getString(R.string.soft_download_finished_tips));
        TaskRunner.executeCached(new InstallRunnable(this,task,pkgName,dialog));
    } else {
        Intent intent = new Intent();
        intent.setClass(this, QuickHelperLauncherShortcutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packagename", pkgName);
        intent.putExtra("appname", task.getTitle());
        intent.putExtra("is_skip_mainactivity", false);
        startActivity(intent);
    }	
}

/**
 * Package-visible so the click listeners can index rows and toggle the checked flags directly.
 */
List<DownloadTask> downloadingTasks;
List<DownloadTask> downloadedTasks;

DownloadListAdapter downloadingAdapter;
DownloadListAdapter downloadedAdapter;

private ListView downloadingListView;
private ListView downloadedListView;
Context context;
private PageAdapter pagerAdapter;
CustomViewPager viewPager;
LinearLayout indicatorLayout;
ImageView indicator;
private ImageView backButton;
LinearLayout headLayout;
RelativeLayout deleteTaskLayout;
private TextView deleteCancelButton;
private TextView deleteAllButton;
TextView deleteButton;
private TextView downloadingTab;
private TextView downloadedTab;
Handler uiHandler = new Handler();
/**
 * Maps each downloading task to the callback registered for it in onResume; onPause reads this
 * map.
 */
private final Map<DownloadTask, DownloadCallback> boundCallbacks = new HashMap<DownloadTask, DownloadCallback>();
}
