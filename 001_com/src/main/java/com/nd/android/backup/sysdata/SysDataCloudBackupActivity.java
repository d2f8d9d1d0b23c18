/*
 * Lets the user pick system data items to back up to, or restore from, a cloud session. onCreate
 * reads "isRestore" and "sessionid" from the intent, builds uploadNames, shows a loading dialog
 * and runs LoadBackupInfoRunnable on TaskExecutor. initFooter, which needs adapter already set,
 * wires the footer, stop and complete controls. The adapter's checked positions decide what
 * beginCloudBackup or the restore confirmation acts on. Static helpers and package-private fields
 * are shared with the listener, handler and runnable classes in this package.
 * BackupConfig.running, reset in onCreate, keeps the back key from closing the screen while work
 * is marked active.
 */
package com.nd.android.backup.sysdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backup.sysdata.common.TaskExecutor;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.android.backup.sysdata.view.FooterView;
import com.nd.android.backup.sysdata.view.HeaderView;
import com.nd.sysdata.backup.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SysDataCloudBackupActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	SysDataBackupAdapter adapter;
	/** 是否为还原模式 */
	boolean restoreMode;
	/** 进行上传的session */
	String sessionId;
	/** 对应的上传名称 */
	Map<String, String> uploadNames;
	List<AppEntry> items;
	/** 主列表的相关 */
	ListView listView = null;
	TextView actionButton = null;
	TextView stopButton;
	String stopButtonText;

	/** 上传和下载完成的广播 */
	BackupReturnReceiver backupReturnReceiver;
	RestoreReturnReceiver restoreReturnReceiver;
	/**
	 * Created with the activity on the main thread; it is used to post and cancel timeoutTask.
	 */
	Handler mainHandler = new Handler();

	String cloudBackupPath;
	/** 超时线程 */
	Runnable timeoutTask = new HomeCheckRunnable(this);

	/** 进度提示 */
	ProgressDialog progressDialog = null;

	private HeaderView headerView;
	FooterView footerView;

	/** 是否已经全选 */
	boolean allSelected;
	/** 是否已经开始上传的标志 */
	boolean uploadStarted;

	/**
	 * All four handlers are created with the activity on the main looper, so background runnables
	 * can message them to change the UI.
	 */
	Handler initHandler = new CloudTextHandler(this);
	Handler doneHandler = new BackupDoneHandler(this);
	/** 备份完成 */
	Handler backupFinishedHandler = new CloudStateHandler(this);
	Handler adapterHandler = new AdapterHandler(this);

	/**
	 * 显示进度并在后台进行还原
	 */
	static void startRestore(SysDataCloudBackupActivity activity) {
		// This dialog carries a restore title and stays up while RestoreRunnable runs on
		// TaskExecutor.
		activity.progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.myhone_backup_restore),
				activity.getString(R.string.myphone_hint_restore));
		TaskExecutor.execute(new RestoreRunnable(activity));
	}

	/**
	 * 初始化底部按钮及停止、完成按钮
	 */
	static void initFooter(SysDataCloudBackupActivity activity) {
		// Labels for the two tabs, in the same order as the icons and the listener array below.
		String[] buttonTxt = { activity.getString(R.string.common_button_return),
				activity.getString(R.string.myhone_backup_title) };
		int[] icons = { R.drawable.appinfo_appinfo_cancel_btn_icon,
				R.drawable.myphone_mybackup_backup };
		ExitClickListener returnListener = new ExitClickListener(activity);
		StartClickListener actionListener = new StartClickListener(activity);
		CloudSelectAllClickListener selectAllListener = new CloudSelectAllClickListener(activity);
		activity.footerView.setTabsWithAction(buttonTxt, icons,
				new View.OnClickListener[] { returnListener, actionListener },
				selectAllListener);
		// The second tab exists only after setTabsWithAction, so this lookup must follow it.
		activity.actionButton = (TextView) activity.footerView.getSecondTab().findViewById(299);
		if (activity.restoreMode) {
			activity.actionButton.setText(activity
					.getString(R.string.myhone_backup_cloud_restore));
			// Requires activity.adapter to be set already; if initFooter ran before the adapter
			// existed, this call would throw a NullPointerException.
			activity.adapter.setCountView(activity.actionButton, activity
					.getString(R.string.myhone_backup_cloud_restore));
		} else {
			activity.actionButton.setText(activity
					.getString(R.string.myhone_backup_cloud_backup));
			activity.adapter.setCountView(activity.actionButton, activity
					.getString(R.string.myhone_backup_cloud_backup));
		}
		LinearLayout stopLayout = (LinearLayout) activity
				.findViewById(R.id.stopLayout);
		stopLayout.setTag("sysdata");
		// Stop clicks come back to the activity's onClick, which matches the stopLayout id.
		stopLayout.setOnClickListener(activity);
		activity.findViewById(R.id.completeLayout).setOnClickListener(
				new CloudFinishClickListener(activity));
	}

	/**
	 * 确认还原的对话框
	 */
	static void showRestoreConfirmDialog(SysDataCloudBackupActivity activity) {
		ConfirmClickListener confirmListener = new ConfirmClickListener(activity);
		DismissClickListener cancelListener = new DismissClickListener(activity);
		// Confirm goes to ConfirmClickListener and cancel goes to DismissClickListener; a new
		// dialog is built and shown on each call.
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.myhone_backup_restore))
				.setMessage(activity.getString(R.string.myhone_backup_confirm_restore))
				.setPositiveButton(R.string.common_button_confirm, confirmListener)
				.setNegativeButton(R.string.common_button_cancel, cancelListener)
				.show();
	}

	/**
	 * 开始云备份，选中第4项时先通过广播通知桌面备份
	 */
	static void beginCloudBackup(SysDataCloudBackupActivity activity) {
		// Unlike local backups with their timestamp folders, every cloud backup uses the same
		// "cloud/" directory.
		activity.cloudBackupPath = BackupConfig.backupDir + "cloud/";
		// Set before any work so the back key refuses to close the screen; uploadStarted is reset
		// for the new run.
		BackupConfig.running.set(true);
		activity.uploadStarted = false;
		// With position 3 checked, data is first requested by broadcast into "91home/" under the
		// cloud folder, and the run waits for the reply or the 10 s timeout. Otherwise
		// startCloudBackupTask runs at once.
		if (activity.adapter.checkedPositions.contains(3)) {
			activity.progressDialog = ProgressDialog.show(
					activity,
					"",
					activity.getString(R.string.myhone_backup_notification_home,
							activity.getString(R.string.myhone_backup_title)));
			// A receiver left from an earlier run is unregistered first, so it is registered only
			// once.
			if (activity.backupReturnReceiver == null) {
				activity.backupReturnReceiver = activity.new BackupReturnReceiver();
			} else {
				activity.unregisterReceiver(activity.backupReturnReceiver);
			}
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("action_myphone_mybackup_CALL_BACKUP_RETURN");
			activity.registerReceiver(activity.backupReturnReceiver, intentFilter);
			Intent sendIntent = new Intent("action_myphone_mybackup_CALL_BACKUP");
			sendIntent.putExtra("backupPath", activity.cloudBackupPath + "91home/");
			activity.sendBroadcast(sendIntent);
			activity.mainHandler.postDelayed(activity.timeoutTask, 10 * 1000);
		} else {
			activity.startCloudBackupTask();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myphone_mybackup_backupdata_main);
		if(!StorageUtils.isSdcardAvailable()){
			Toast.makeText(this, R.string.myphone_sd_isnot_exsit_title, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		BackupConfig.running = new AtomicBoolean(false);
		// Restore mode comes from a boolean extra and defaults to backup when the extra is absent.
		this.restoreMode = this.getIntent().getBooleanExtra("isRestore", false);
		this.sessionId = this.getIntent().getStringExtra("sessionid");
		// Keys are archive names and values are status texts made of the hint plus an item label.
		// In restore mode, "contacts.zip" maps to the download hint followed by the contacts
		// label.
		uploadNames = new HashMap<String, String>();
		String hint = this.getString(R.string.myhone_backup_uoload);
		if (this.restoreMode) {
			hint = this.getString(R.string.myhone_backup_download);
		}
		uploadNames.put("contacts.zip", hint
				+ getString(R.string.myhone_contants));
		uploadNames.put("sms.zip", hint + getString(R.string.myhone_sms));
		uploadNames.put("call.zip", hint + getString(R.string.myhone_calllog));
		uploadNames.put("91home.zip", hint
				+ getString(R.string.myhone_backup_home));
		listView = (ListView) findViewById(R.id.selectList);
		listView.setOnItemClickListener(this);

		items = new ArrayList<AppEntry>();

		stopButton = (TextView) findViewById(R.id.backup_stop);
		stopButtonText = getString(R.string.myhone_backup_stop_backup);

		headerView = (HeaderView) findViewById(R.id.headerView);
		footerView = (FooterView) findViewById(R.id.footerView);

		if (this.restoreMode)
			headerView.setTitle(getString(R.string.myhone_backup_cloud_restore)
					+ getString(R.string.myhone_backup_sysdata));
		else {
			headerView.setTitle(getString(R.string.myhone_backup_cloud_backup)
					+ getString(R.string.myhone_backup_sysdata));
		}
		headerView.setLeftClickListener(new ExitClickListener(this));
		// The loading dialog is shown before LoadBackupInfoRunnable starts on TaskExecutor.
		progressDialog = ProgressDialog.show(SysDataCloudBackupActivity.this,
				"", getString(R.string.myphone_hint_loading));
		TaskExecutor.execute(new LoadBackupInfoRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// Each click rechecks the SD card and closes the screen if it is gone.
		if(!StorageUtils.isSdcardAvailable()){
			Toast.makeText(this, R.string.myphone_sd_isnot_exsit_title, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		LinearLayout layout = (LinearLayout) v;
		// Only stopLayout is handled, and v must be a LinearLayout for the cast above.
		switch (layout.getId()) {
		case (R.id.stopLayout): {
			// Clearing the shared flag is the stop request; a dialog with the stop text follows.
			BackupConfig.running.set(false);
			progressDialog = ProgressDialog.show(SysDataCloudBackupActivity.this, "",
					getString(R.string.myhone_backup_stop_backup));
		}
		}
	}

	/**
	 * 用于开始上传的后台任务
	 */
	final void startCloudBackupTask() {
		TaskExecutor.execute(new BackupRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!StorageUtils.isSdcardAvailable()){
			Toast.makeText(this, R.string.myphone_sd_isnot_exsit_title, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (adapter.checkedPositions.contains(position)) {
			// Passing an Integer object makes remove match by value, not by index.
			adapter.checkedPositions.remove(new Integer(position));
		} else {
			adapter.checkedPositions.add(position);
		}
		// This path changes only checkedPositions; allSelected and the footer's selected state are
		// left as they were.
		adapter.notifyDataSetChanged();
		if (restoreMode) {
		actionButton.setText(this.getString(R.string.myhone_backup_cloud_restore)
					+ "(" + adapter.checkedPositions.size() + ")");
		}else{
			actionButton.setText(this.getString(R.string.myhone_backup_cloud_backup)
					+ "(" + adapter.checkedPositions.size() + ")");
		}

	}

	/**
	 * 上传接收者
	 */
	final class BackupReturnReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"action_myphone_mybackup_CALL_BACKUP_RETURN")) {
				// The reply arrived, so the pending timeout is cancelled; message 100 then tells
				// backupFinishedHandler the broadcast step is done.
				mainHandler.removeCallbacks(timeoutTask);

				String ret = intent.getExtras().getString("ret");
				System.out.println(ret);
				backupFinishedHandler.sendEmptyMessage(100);
			}
		}
	}

	/**
	 * 下载接收者
	 */
	final class RestoreReturnReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"action_myphone_mybackup_CALL_RESTORE_RETURN")) {
				// The timeout is cancelled before ret is shown; progressDialog is not touched
				// here.
				mainHandler.removeCallbacks(timeoutTask);
				String ret = intent.getExtras().getString("ret");
				System.out.println(ret);
				Toast.makeText(SysDataCloudBackupActivity.this, ret,
						Toast.LENGTH_SHORT).show();
				String successRe = context
						.getString(R.string.settings_backup_restore_success);
				// Success is recognised only by exact text; the caller then gets 55, as from the
				// local screen.
				if (successRe.equals(ret)) {
					SysDataCloudBackupActivity.this.setResult(55);
					finish();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only receivers that were created are unregistered.
		if (backupReturnReceiver != null) {
			unregisterReceiver(backupReturnReceiver);
		}
		if (restoreReturnReceiver != null) {
			unregisterReceiver(restoreReturnReceiver);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed either way. When nothing is running it finishes without calling
		// setResult, so the caller gets whatever result was set earlier.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (BackupConfig.running.get()) {
				Toast.makeText(this,
						getString(R.string.myhone_backup_exit1),
						Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
