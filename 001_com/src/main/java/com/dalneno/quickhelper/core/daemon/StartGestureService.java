/*
 * A short-lived service: when created, it calls show on the GestureOpenAppManager singleton with
 * the application context, then stops itself at once.
 */
package com.dalneno.quickhelper.core.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalneno.quickhelper.mainui.view.gestureview.GestureOpenAppManager;

public class StartGestureService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GestureOpenAppManager.getInstance().show(getApplicationContext());
        stopSelf();
    }
}
