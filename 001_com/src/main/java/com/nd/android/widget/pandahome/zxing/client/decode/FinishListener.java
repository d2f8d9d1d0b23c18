/*
 * Closes the held activity whenever a dialog button is clicked, the dialog is cancelled, or the
 * object is run as a task; all three paths end in the same finish call.
 */
package com.nd.android.widget.pandahome.zxing.client.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the given activity.
 * 
 */
	public final class FinishListener implements DialogInterface.OnClickListener,
	DialogInterface.OnCancelListener, Runnable {
	
	private final Activity activity;
	
	public FinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		run();
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	@Override
	public final void run() {
		activity.finish();
	}

}
