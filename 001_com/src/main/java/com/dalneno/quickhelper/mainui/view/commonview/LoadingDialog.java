package com.dalneno.quickhelper.mainui.view.commonview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog with a message, shown while work runs in the background.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	/** Creates the dialog, not cancelable by the user, and shows it. */
	public static LoadingDialog show(Context context, CharSequence title, CharSequence message) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
