package com.dalneno.quickhelper.core.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Twin of DaemonService1 in the daemon's second process (:process2), where it keeps the pair alive. It
 * cannot be bound.
 */
public class DaemonService2 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
