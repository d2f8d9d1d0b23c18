package com.nd.android.backup.sysdata.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * OK/Cancel dialog (the ad browser's download question).
 */
public final class DialogFactory {
    public static AlertDialog createDialog(Context context, CharSequence title, CharSequence msg,
            DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, ok).setNegativeButton(android.R.string.cancel, cancel).create();
    }
}
