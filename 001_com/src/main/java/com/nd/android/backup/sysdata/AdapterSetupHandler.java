/*
 * Builds the selection screen on the main thread once the item list is filled. The message
 * contents are ignored. It wraps the activity's items in a new adapter, installs the footer tabs
 * with return, action and select-all listeners, labels the action button for restore or backup
 * mode, and wires the stop and complete layouts. It must run after the items are loaded, and it is
 * what makes the activity's adapter non-null for item clicks.
 */
package com.nd.android.backup.sysdata;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sysdata.backup.R;

final class AdapterSetupHandler extends Handler {
	final SysDataBackupActivity activity;

	AdapterSetupHandler(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The adapter has to exist before the setCountView calls below, which give it the action
		// button and its label.
		activity.adapter = new SysDataBackupAdapter(activity.items, activity, false);
		activity.listView.setAdapter(activity.adapter);
		String cancelText = activity.getString(R.string.common_button_return);
		String operationText = activity.getString(R.string.myhone_backup_title);
		String[] buttonTxt = { cancelText, operationText };
		int[] icons = { R.drawable.appinfo_appinfo_cancel_btn_icon,
				R.drawable.myphone_mybackup_backup };
		View.OnClickListener returnListener = new CancelClickListener(activity);
		View.OnClickListener contactsListener = new BackupClickListener(activity);
		View.OnClickListener selectAllListener = new  SelectAllClickListener(activity);
		View.OnClickListener[] rl = { returnListener, contactsListener };
		activity.footerView.setTabsWithAction(buttonTxt, icons, rl, selectAllListener);
		// getSecondTab can only return the tab after setTabsWithAction above has created it.
		activity.actionButton = (TextView) activity.footerView.getSecondTab().findViewById(299);
		if (activity.restoreMode){
			activity.actionButton.setText(activity
					.getString(R.string.myhone_backup_restore));
			activity.adapter.setCountView(activity.actionButton, activity
					.getString(R.string.myhone_backup_restore));
		}
		else{
			activity.actionButton.setText(activity
					.getString(R.string.myhone_backup_title));
			activity.adapter.setCountView(activity.actionButton, activity
					.getString(R.string.myhone_backup_title));
		}

		LinearLayout stopLayout = (LinearLayout) activity
				.findViewById(R.id.stopLayout);
		stopLayout.setTag("sysdata");
		// Stop clicks go to the activity's own onClick, which matches the stopLayout id.
		stopLayout.setOnClickListener(activity);

		View completeLayout = activity.findViewById(R.id.completeLayout);
		completeLayout.setOnClickListener(new FinishClickListener(activity));
	}
}
