/*
 * A broadcast receiver named in the second daemon configuration; it ignores every broadcast it
 * receives.
 */
package com.dalneno.quickhelper.core.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
