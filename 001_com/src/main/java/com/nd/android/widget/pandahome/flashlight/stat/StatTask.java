/*
 * Runnable that carries the fields of one stat event to StatReporter.sendStat on whatever thread
 * runs it.
 */
package com.nd.android.widget.pandahome.flashlight.stat;

import android.content.Context;

import com.nd.android.widget.pandahome.flashlight.shop.model.AdvertItem;

final class StatTask implements Runnable {
    final Context context;
    final int resId;
    final int resType;
    final int position;
    final int statType;

    StatTask(Context ctx, int resId, int resType, int position, int statType) {
        this.context = ctx;
        this.resId = resId;
        // The resType and position arguments are not used. These two fields are always set to the
        // ad and loading constants.
        this.resType = AdvertItem.AD_REPORT_RESTYPE_AD;
        this.position = AdvertItem.AD_POSTION_LOADING;
        this.statType = statType;
    }

    @Override
    public final void run() {
        StatReporter.sendStat(this.context, this.resId, this.resType, this.position, this.statType);
    }
}
