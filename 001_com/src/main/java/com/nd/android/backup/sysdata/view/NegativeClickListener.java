/*
 * Click handler for the dialog's right button. It forwards the click to the stored dialog listener
 * with BUTTON_NEGATIVE and then dismisses the dialog.
 */
package com.nd.android.backup.sysdata.view;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{

    final CustomDialogBuilder builder;
    private final DialogInterface.OnClickListener listener;
    private final CustomDialog dialog;

    NegativeClickListener(CustomDialogBuilder builder, DialogInterface.OnClickListener onclicklistener, CustomDialog dialog)
    {
        this.builder = builder;
        listener = onclicklistener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The listener runs before dismiss and must not be null; create only builds this wrapper
        // for a non-null listener.
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
