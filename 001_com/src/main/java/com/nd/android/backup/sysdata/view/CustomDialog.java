/*
 * A Dialog built with a given theme style; CustomDialogBuilder creates every dialog it returns
 * this way.
 */
package com.nd.android.backup.sysdata.view;

import android.app.Dialog;
import android.content.Context;

public final class CustomDialog extends Dialog
{

    public CustomDialog(Context context, int style)
    {
        super(context, style);
    }
}
