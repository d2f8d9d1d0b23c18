/*
 * Main screen of the helper: a draggable grid of apps with add and settings buttons. On each
 * resume it shows a loading dialog, reloads the app list off the main thread through LoadAppsTask
 * and ApplyAppsTask, and registers AppAdder for install broadcasts; on stop it saves the grid
 * order and unregisters the receiver. Apps chosen in the picker come back through onActivityResult
 * and go to InstallAppsTask. The handler field brings work back to the main thread for the loader,
 * the receiver and the back-press reset.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.recommend.AppSortHelper;
import com.dalneno.quickhelper.mainui.view.addappsview.NoInstallAppsView;
import com.dalneno.quickhelper.mainui.versionupdate.SoftUpdateService;
import com.dalneno.quickhelper.mainui.view.addappsview.QuickHelperAddAppsActivity;
import com.dalneno.quickhelper.mainui.view.commonview.LoadingDialog;
import com.dalneno.quickhelper.mainui.view.mianappsview.draggridview.AppGridAdapter;
import com.dalneno.quickhelper.mainui.view.mianappsview.draggridview.DragGridView;
import com.dalneno.quickhelper.mainui.view.readme.GuideActivity;
import com.dalneno.quickhelper.update.ConfigUpdater;
import com.dalneno.quickhelper.util.PackageUtils;
import com.dalneno.quickhelper.util.PrefsHelper;
import com.dalneno.quickhelper.util.TaskRunner;
import com.dalneno.quickhelper.util.ToastUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class QuickHelperMainActivity extends Activity{

	private ImageView addAppsButton;
	/**
	 * Replaced by ApplyAppsTask on one device model and read by the listeners and AppAdder; its
	 * app list is what onStop saves as the sort order.
	 */
	AppGridAdapter adapter;
	DragGridView gridView;
	LoadingDialog loadingDialog;
	
	private AppAdder addReceiver;
	/**
	 * Created during construction on the main thread, so every task posted through it runs there.
	 */
	Handler handler = new Handler();

	/**
	 * Set once picked apps are handed to InstallAppsTask; while it is true, the add button shows a
	 * tip instead of opening the picker.
	 */
	boolean addInProgress = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guide is shown until the key_app_add flag is set; it uses request code 1, so its
		// result goes through the same branches as the picker's.
		if (!PrefsHelper.getInstance(this).getFlag("key_app_add", false)) {
			startActivityForResult(new Intent(this, GuideActivity.class),1);
		}
		setContentView(R.layout.activity_quick_helper_main);
		findViewById(R.id.quick_helper_setting_btn).setOnClickListener(new SettingClickListener(this));
		
		gridView = (DragGridView) findViewById(R.id.quick_helper_main_app_gridview);
		adapter = new AppGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setActivity(this);
		
		gridView.setOnItemClickListener(new ItemClickListener(this));
		
		addAppsButton = (ImageView) findViewById(R.id.quick_helper_main_add_apps_btn);
		addAppsButton.setOnClickListener(new AddAppsClickListener(this));
		Analytics.init(this);
		// The self-update service checks now and re-arms its own alarm.
		startService(new Intent(this, SoftUpdateService.class));
		ConfigUpdater.getInstance().refreshConfig(this);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle addBundle = new Bundle();
		firebaseAnalytics.logEvent("count", addBundle);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example for result 2: if chosen app A is installed on the device and B is not, B is
		// removed and only A, with its icon loaded, goes to InstallAppsTask.
		if (requestCode == 1
				&& resultCode == 2 && data != null) {
			addInProgress = true;
			Bundle bundle = data.getExtras();
			List<AppModel> addApps = bundle.getParcelableArrayList("choose_apps_result_list");
			List<AppModel> appsNeedForceInstall = new ArrayList<>();
			for (AppModel app : addApps){
				if (!PackageUtils.isPackageInstalled(this, app.packageName)){
					appsNeedForceInstall.add(app);
					continue;
				}else{
					try {
						PackageInfo packageArchiveInfo = getPackageManager().getPackageInfo(app.packageName, 0);
						app.icon = packageArchiveInfo.applicationInfo.loadIcon(getPackageManager());
						Analytics.onEvent(this, 82001222, app.label);	
					} catch (Exception e) {
						e.printStackTrace();
						// A failed lookup keeps the app but gives it a placeholder icon.
						app.icon = getResources().getDrawable(R.mipmap.common_loading_image_bg);
					}
				}
			}
			
			addApps.removeAll(appsNeedForceInstall);
			TaskRunner.executeCached(new InstallAppsTask(this,addApps));
			
		}else if (requestCode == 1 && resultCode == 3 && data != null) {
			// Result 3 reopens the picker with the returned extras, again under request code 1.
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Intent intent = new Intent(this, QuickHelperAddAppsActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new dialog is shown on every resume, and ApplyAppsTask dismisses it once the loaded
		// list is set.
		loadingDialog = LoadingDialog.show(this, "",
				getString(R.string.add_more_apps_add_loading));
		TaskRunner.executeCached(new LoadAppsTask(this));
		if (addReceiver == null) {
			// One receiver instance is reused across resumes; it is registered here and
			// unregistered in onStop.
			addReceiver = new AppAdder();
		}
		registerReceiver(addReceiver,
				new IntentFilter("no_install_app_install_broadcast"));
	}
	@Override
	protected void onStop() {
		AppSortHelper.getInstance(this).saveSortOrder(adapter.getApps());
		super.onStop();
		if (addReceiver != null) {
			// unregisterReceiver throws if the receiver is not registered, so a failure here is
			// only logged.
			try {
				unregisterReceiver(addReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	

	private FirebaseAnalytics firebaseAnalytics;
	

	boolean backPressedOnce = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Exit takes two back presses. The first shows a hint, sets backPressedOnce and posts
        // ResetBackPressedTask 2000 ms later. The second clears the NoInstallAppsView queues and
        // finishes.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            if (backPressedOnce) {
                NoInstallAppsView.clearQueues();
                finish();
            } else {
                ToastUtils.showToast(this, R.string.add_more_apps_exit);
                backPressedOnce = true;
                handler.postDelayed(new ResetBackPressedTask(this), 2000);
            }
            // Returning true consumes the back key, so the default handling, which would finish
            // the activity, does not run.
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

   /**
    * Receiver for no_install_app_install_broadcast: it adds the named package to the grid when it
    * is not already shown and VirtualCore has it with a launch intent.
    */
   final class AppAdder extends BroadcastReceiver {

        final QuickHelperMainActivity activity = QuickHelperMainActivity.this;
    	
        @Override
        public final void onReceive(Context context, Intent intent) {
			if ("no_install_app_install_broadcast".equals(intent.getAction())) {
				String pkgName = intent.getStringExtra("packageName");
				if (!TextUtils.isEmpty(pkgName)) {
					List<AppModel> apps = adapter.getApps();
					for (AppModel app : apps){
						// An app already in the adapter ends processing, so a repeated broadcast
						// adds nothing.
						if (app.packageName.equals(pkgName)) {
							return;
						}
					}
					AppSetting appSetting = VirtualCore.get().findApp(pkgName);
					// Both checks must pass; an app that is found but has no launch intent is not
					// added.
					if (appSetting != null && VirtualCore.get().getLaunchIntent(appSetting.packageName, 0) != null) {
						AppModel app = new AppModel(context, appSetting);
						app.virtualized = true;
						app.tag = true;
						// The new model is marked virtualized so a tap opens it, and AppAddTask is
						// posted to the handler rather than run inline.
						handler.post(new AppAddTask(this,app));
					}
				}
			}
		}
	}
    
}
