/*
 * Service started for background update checks. Each start re-arms a wake-up alarm that starts
 * this service again 18 hours later, records the check time in preferences, hands the check to a
 * serial background task and stops itself. The Handler field is created when the service is
 * constructed and is what the check uses to post error toasts.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import com.dalneno.quickhelper.util.PrefsHelper;
import com.dalneno.quickhelper.util.TaskRunner;

public class SoftUpdateService extends Service
{

    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        Log.i("SoftUpdateService", "stopSelf");
        super.onDestroy();

    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);

        Intent service = new Intent();
        service.setClass(this, SoftUpdateService.class);
        // The same intent and request code give the same PendingIntent, so each start replaces the
        // previously pending alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getService(
                this, 0, service, 0);
        // 24 * 3600 * 1000 * 3 / 4 = 64,800,000 ms, i.e. 18 hours; every intermediate product
        // still fits in an int.
        long next_time = System.currentTimeMillis()
                + 1 * 24 * 3600 * 1000 * 3 / 4;
        Time time = new Time();
        time.set(next_time);
        long when = time.toMillis(true);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        PrefsHelper.getInstance(this).putLong(
                "last_detect_upgrade_time",
                System.currentTimeMillis());

        // stopSelf follows at once; the check keeps running on the task runner and still uses this
        // service as its Context and Handler source.
        TaskRunner.executeSerial(new ServiceCheckTask(this));
        this.stopSelf();

    }


}
