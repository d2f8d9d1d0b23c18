/*
 * Handles the crash dialog's buttons: only the positive button reacts, dismissing the dialog and
 * asking the owning CrashHandler to exit after a delay of 1.
 */
package com.dalneno.quickhelper.core;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener{

	final CrashHandler owner;
	
	ConfirmClickListener(CrashHandler owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			
			//用户选择确定, 关闭对话框
			final int delayTime = 1;
			CrashHandler.exitAfterDelay(owner, delayTime);
			break;
		}
	}
	
	

}
