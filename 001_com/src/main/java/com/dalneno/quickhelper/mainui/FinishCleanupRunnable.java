/*
 * Stops the loading spinner of the shortcut activity; finish posts this to the activity's handler
 * so it runs on that handler's thread.
 */
package com.dalneno.quickhelper.mainui;

final class FinishCleanupRunnable implements Runnable{

	final QuickHelperLauncherShortcutActivity activity;
	
	FinishCleanupRunnable(QuickHelperLauncherShortcutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// loadingView stays null until onCreate assigns it, so this check covers a finish that
		// comes before the view exists.
		if(null != this.activity.loadingView){
			this.activity.loadingView.stopSpin();
		}
	}
}
