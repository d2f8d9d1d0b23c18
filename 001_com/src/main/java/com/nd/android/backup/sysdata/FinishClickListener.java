/*
 * Closes the activity from the complete layout with the current resultCode, without checking
 * whether work is still running.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

 final class FinishClickListener implements View.OnClickListener{
		final SysDataBackupActivity activity;
		FinishClickListener(SysDataBackupActivity activity){
			this.activity = activity;
		}
		@Override
		public final void onClick(View v) {
			activity.setResult(activity.resultCode);
			activity.finish();
		}
	}
