/*
 * A service named in the first daemon configuration. It cannot be bound, and when it is created it
 * starts StartGestureService.
 */
package com.dalneno.quickhelper.core.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DaemonService1 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, StartGestureService.class));
    }
}
