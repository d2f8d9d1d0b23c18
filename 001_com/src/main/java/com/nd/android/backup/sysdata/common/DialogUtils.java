/*
 * Builds a standard confirm and cancel dialog. The button texts come from string resources, the
 * title and message come from the caller, and everything passes through CustomDialogBuilder, whose
 * create method lays out the view.
 */
package com.nd.android.backup.sysdata.common;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.backup.sysdata.view.CustomDialog;
import com.nd.android.backup.sysdata.view.CustomDialogBuilder;
import com.nd.sysdata.backup.R;

/**这个类用来统一创建Dialog
 * */
public final class DialogUtils
{
    public static CustomDialog createDialog(Context context, CharSequence title, CharSequence msg, DialogInterface.OnClickListener okOnClickLisenter, DialogInterface.OnClickListener cancelOnClickListener)
    {
    	CharSequence okStr = context.getText(R.string.common_button_confirm);
		CharSequence cancelStr = context.getText(R.string.common_button_cancel);
		CustomDialogBuilder builder = new CustomDialogBuilder(context);
		builder.setTitle(title).
				setMessage(msg).
				clearCustomView().
				setPositiveButton(okStr, okOnClickLisenter);
		// A null cancel listener is replaced by NoOpClickListener so that the cancel button still
		// gets a click handler, and that handler dismisses the dialog.
		if(cancelOnClickListener != null)
			builder.setNegativeButton(cancelStr,cancelOnClickListener);
		else
		{
			builder.setNegativeButton(cancelStr, new NoOpClickListener());
		}
        return builder.create();
    }
}
