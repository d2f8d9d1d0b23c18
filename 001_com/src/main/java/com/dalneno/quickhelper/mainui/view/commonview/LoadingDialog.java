package com.dalneno.quickhelper.mainui.view.commonview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog shown while something loads.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
