/*
 * Runs a local backup or restore of selected system data on the SD card. onCreate picks restore
 * mode when a "dirPath" extra is non-empty and loads the items on TaskExecutor, after which
 * AdapterSetupHandler builds the adapter and footer. Item and select-all clicks edit
 * adapter.checkedPositions, which the action tab reads to confirm a restore or call startBackup.
 * The static helpers and package-private fields are shared with the listener and runnable classes
 * in this package. BackupConfig.running, reset in onCreate, blocks leaving while work is marked
 * active.
 */
package com.nd.android.backup.sysdata;

import android.app.Activity;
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

import com.nd.android.backup.sysdata.common.DialogUtils;
import com.nd.android.backup.sysdata.common.TaskExecutor;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.model.AppEntry;
import com.nd.android.backup.sysdata.view.FooterView;
import com.nd.android.backup.sysdata.view.HeaderView;
import com.nd.sysdata.backup.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * System data backup activity
 */
public class SysDataBackupActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * result code
	 */
	int resultCode = Activity.RESULT_CANCELED;
	/**
	 * is restore mode
	 */
	boolean restoreMode;
	/**
	 * storage the source path of restore
	 */
	String sourceDirPath;
	/**
	 * show item type or status information
	 */
	List<AppEntry> items;
	ListView listView = null;
	/**
	 * backup button
	 */
	TextView actionButton = null;
	/**
	 * cancel backup or restore button
	 */
	TextView stopButton;
	/**
	 * stop backup or restore button text
	 */
	String stopButtonText;
	/**
	 * show backup data
	 */
	SysDataBackupAdapter adapter;
	/**
	 * backup data to sdcard finished
	 */
	BackupReturnReceiver backupReturnReceiver;
	/**
	 * restore data from sdcard finished
	 */
	RestoreReturnReceiver restoreReturnReceiver;

	/**
	 * Created with the activity on the main thread, so timeoutTask posted here runs on that thread
	 * and the receivers can cancel it.
	 */
	Handler mainHandler = new Handler();
	/**
	 * backup timeout
	 */
	Runnable timeoutTask = new SendHomeMissingMessageRunnable(this);

	private HeaderView headerView;
	FooterView footerView;
	/**
	 * progress
	 */
	ProgressDialog progressDialog = null;
	/**
	 * "select all" button status
	 */
	boolean allSelected;

	/**
	 * These handlers are created at field initialisation on the main looper, so background
	 * runnables can message them to change the UI.
	 */
	Handler initHandler = new BackupProgressMessageHandler(this);
	/**
	 * backup finished
	 */
	Handler backupFinishedHandler = new BackupResultMessageHandler(this);
	/**
	 * load items complete
	 */
	Handler itemsLoadedHandler = new AdapterSetupHandler(this);

	/**
	 * backup directory
	 */
	String backupPath;
	/**
	 * the directory timestamp
	 */
	String timestamp;

	/**
	 * ask before restoring the selected data
	 */
	static void showRestoreConfirmDialog(SysDataBackupActivity activity) {
		RestoreConfirmListener ocl = new RestoreConfirmListener(activity);
		BackupDismissDialogListener dialog = new BackupDismissDialogListener(
				activity);
		DialogUtils.createDialog(
				activity,
				activity.getString(R.string.myhone_backup_restore),
				activity
						.getString(R.string.myhone_backup_confirm_restore),
				ocl, dialog).show();
	}

	/**
	 * start a backup into a new timestamp directory
	 */
	static void startBackup(SysDataBackupActivity activity) {
		// Local time to the second, 14 digits, so each backup gets its own folder under backupDir;
		// two backups started in the same second would share one.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		activity.timestamp = sdf.format(new Date());
		activity.backupPath = BackupConfig.backupDir + activity.timestamp + "/";
		// Set before any work starts so the back key and return tab refuse to close the screen
		// mid-backup.
		BackupConfig.running.set(true);
		// With position 3 checked, the backup first goes through a broadcast round trip; otherwise
		// the file task starts at once.
		if (activity.adapter.checkedPositions.contains(3)) {

			activity.progressDialog = ProgressDialog.show(
					activity,
					"",
					activity.getString(R.string.myhone_backup_notification_home,
							activity.getString(R.string.myhone_backup_title)));
			// On a repeated backup the existing receiver is unregistered first, so it is
			// registered only once by the call below.
			if (activity.backupReturnReceiver == null) {
				activity.backupReturnReceiver = activity.new BackupReturnReceiver();
			} else {
				activity.unregisterReceiver(activity.backupReturnReceiver);
			}
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("action_myphone_mybackup_CALL_BACKUP_RETURN");
			activity.registerReceiver(activity.backupReturnReceiver, intentFilter);
			Intent sendIntent = new Intent(
					"action_myphone_mybackup_CALL_BACKUP");
			// The request names a "91home/" subfolder of this backup's timestamped directory as
			// its target.
			sendIntent.putExtra("backupPath", activity.backupPath + "91home/");
			activity.sendBroadcast(sendIntent);
			// If no return broadcast arrives within 10 s, timeoutTask runs; BackupReturnReceiver
			// removes it when the reply comes.
			activity.mainHandler.postDelayed(
					activity.timeoutTask, 10 * 1000);
		} else {
			activity.startBackupTask();
		}
	}

	/**
	 * show progress and restore the selected data in background
	 */
	static void startRestore(SysDataBackupActivity activity) {
		// The dialog stays up while RestoreBackupRunnable runs on TaskExecutor.
		activity.progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.myphone_hint_restore));
		TaskExecutor.execute(new RestoreBackupRunnable(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myphone_mybackup_backupdata_main);
		// Returning here skips all later setup, so the screen closes without loading items.
		if (!StorageUtils.isSdcardAvailable()) {
			Toast.makeText(this, R.string.myphone_sd_isnot_exsit_title,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// A fresh flag is made each time the screen is created and is shared with the listeners
		// and handlers through BackupConfig.
		BackupConfig.running = new AtomicBoolean(false);

		sourceDirPath = getIntent().getStringExtra("dirPath");

		// Any non-empty "dirPath" extra selects restore mode and is kept in sourceDirPath as the
		// source.
		if (!StorageUtils.isEmpty(sourceDirPath)) {
			restoreMode = true;
		}

		listView = (ListView) findViewById(R.id.selectList);
		listView.setOnItemClickListener(this);

		items = new ArrayList<AppEntry>();

		stopButton = (TextView) findViewById(R.id.backup_stop);
		stopButtonText = getString(R.string.myhone_backup_stop_backup);

		headerView = (HeaderView) findViewById(R.id.headerView);
		footerView = (FooterView) findViewById(R.id.footerView);

		if (this.restoreMode)
			headerView.setTitle(getString(R.string.myhone_backup_restore)
					+ getString(R.string.myhone_backup_sysdata));
		else {
			headerView.setTitle(getString(R.string.myhone_backup_title)
					+ getString(R.string.myhone_backup_sysdata));
		}
		headerView.setLeftClickListener(new ExitBackupClickListener(this));

		// Until AdapterSetupHandler sets the adapter, the list shows nothing.
		TaskExecutor.execute(new PopulateItemsTask(this));
	}

	@Override
	public void onClick(View v) {
		// Every click rechecks the SD card and closes the screen if it is gone.
		if (!StorageUtils.isSdcardAvailable()) {
			Toast.makeText(this, R.string.myphone_sd_isnot_exsit_title,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		LinearLayout layout = (LinearLayout) v;
		// Only the stop layout is handled, and other ids fall through with no effect. The cast
		// above requires v to be a LinearLayout.
		switch (layout.getId()) {
		case (R.id.stopLayout): {
			// Clearing the shared flag is the stop request; a dialog with the stop text is then
			// shown.
			BackupConfig.running.set(false);
			progressDialog = ProgressDialog.show(SysDataBackupActivity.this, "",
					getString(R.string.myhone_backup_stop_backup));
		}
		}
	}

	/**
	 * start backup task
	 */
	final void startBackupTask() {
		TaskExecutor.execute(new WriteBackupIndexRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		if (!StorageUtils.isSdcardAvailable()) {
			Toast.makeText(this, R.string.myphone_sd_isnot_exsit_title,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		if (adapter.checkedPositions.contains(position)) {
			// An Integer object is passed so remove matches the element equal to position rather
			// than treating it as an index.
			adapter.checkedPositions.remove(new Integer(position));
		} else {
			adapter.checkedPositions.add(position);
		}
		// Keeps allSelected in step with manual picks. With 3 items, checking the last unchecked
		// one sets it true, and unchecking any item sets it false.
		setAllSelected(adapter.checkedPositions.size() == items.size());
		adapter.notifyDataSetChanged();

		// The label gains the current count, e.g. "(2)" after two picks.
		if (restoreMode) {
			actionButton.setText(getString(R.string.myhone_backup_restore)
					+ "(" + adapter.checkedPositions.size() + ")");
		} else {
			actionButton.setText(getString(R.string.myhone_backup_title) + "("
					+ adapter.checkedPositions.size() + ")");
		}

	}

	/**
	 * Keeps the flag and the footer's selected state together, so the next select-all tap toggles
	 * from what is shown.
	 */
	public final void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
		footerView.setSelected(allSelected);
	}

	/**
	 * backup data to sdcard finished
	 */
	final class BackupReturnReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"action_myphone_mybackup_CALL_BACKUP_RETURN")) {
				// The reply arrived, so the pending 10 s timeout is cancelled before the result is
				// reported.
				mainHandler.removeCallbacks(timeoutTask);
				String ret = intent.getExtras().getString("ret");
				System.out.println(ret);
				// Message 100 tells backupFinishedHandler the broadcast step is done; ret is only
				// printed.
				backupFinishedHandler.sendEmptyMessage(100);
			}
		}
	}

	/**
	 * restore data from sdcard
	 */
	final class RestoreReturnReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"action_myphone_mybackup_CALL_RESTORE_RETURN")) {
				mainHandler.removeCallbacks(timeoutTask);
				// Dismissed only if present and showing, since the field may be null or the dialog
				// already closed.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String ret = intent.getExtras().getString("ret");
				Toast.makeText(SysDataBackupActivity.this, ret,
						Toast.LENGTH_SHORT).show();
				String successRe = context
						.getString(R.string.settings_backup_restore_success);
				// Success is recognised only by an exact match with the success string; any other
				// text leaves the screen open after the toast.
				if (successRe.equals(ret)) {

					SysDataBackupActivity.this.setResult(55);
					finish();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each receiver is unregistered only if it was created.
		if (backupReturnReceiver != null) {
			unregisterReceiver(backupReturnReceiver);
		}
		if (restoreReturnReceiver != null) {
			unregisterReceiver(restoreReturnReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both cases: it shows a toast while running, otherwise it finishes
		// with resultCode as the return tab does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (BackupConfig.running.get()) {
				Toast.makeText(this,
						getString(R.string.myhone_backup_exit1),
						Toast.LENGTH_SHORT).show();
			} else {
				this.setResult(resultCode);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
