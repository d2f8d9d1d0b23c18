/*
 * Adapts a DialogInterface.OnClickListener to a view click: the wrapped listener is told the
 * dialog's negative button was pressed, and only after it returns is the dialog dismissed.
 */
package com.nd.android.backup.sysdata.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 自定义Dialog监听
 */
final class NegativeButtonListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final CustomDialogBuilder builder;
    final CustomDialog dialog;

    NegativeButtonListener(CustomDialogBuilder builder, DialogInterface.OnClickListener listener, CustomDialog dialog) {
        super();
        this.builder = builder;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        this.dialog.dismiss();
    }
}
