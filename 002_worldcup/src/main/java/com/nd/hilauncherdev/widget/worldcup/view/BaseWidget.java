/*
 * A RelativeLayout base for launcher widget views that keeps the set of live widget ids in Util
 * and manages two broadcast alarms. onLoad records the id, sends the matches-alarm broadcast only
 * when no id was registered before, caches the parent view and creates a GestureDetector.
 * onFinishInflate sends every touch to that detector, and a long press is passed on to the parent
 * as a long click. onDestory removes the id and, once Util reports -1, cancels both alarms.
 */
package com.nd.hilauncherdev.widget.worldcup.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.dynamic.plugin.DynamicWidgetListener;
import com.nd.hilauncherdev.widget.worldcup.util.Util;

import java.util.Calendar;
import java.util.Date;

public class BaseWidget extends RelativeLayout implements GestureDetector.OnGestureListener, DynamicWidgetListener {

    private Context mContext;
    protected int myWidgetId;
    View parent;
    private GestureDetector detector;

    public BaseWidget(Context context) {
        super(context);
        mContext = context;
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void onDestory(int widgetId) {
        // Remove the id first, so the -1 check below sees whether any other widget is still
        // loaded.
        Util.removeWidgetId(widgetId);
        //当删除所有世界杯widget后取消闹铃
        if (Util.getAvailableWidgetId() == -1) {
            stopCorrectDateAlarm(mContext);
            stopMatchesAlarm(mContext);
        }
    }

    public void stopMatchesAlarm(Context ctx) {
        Intent intent = new Intent("com.nd.android.pandahomex.alarm.test");
        // Cancel only matches a PendingIntent with this same action and request code.
        PendingIntent sender = PendingIntent.getBroadcast(ctx, Util.MATCHES_ALARM_REQUEST_CODE, intent, 0);
        AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }

    protected int getWidgetId() {
        return myWidgetId;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // parent is set only in onLoad, so a long press before loading does nothing.
        if (parent != null)
            parent.performLongClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout view = this;
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is created in onLoad, so touches before loading are dropped.
                if (detector != null)
                    detector.onTouchEvent(event);
                // Returning true claims each touch sequence, so the detector receives the later
                // events of a gesture and can report a long press.
                return true;
            }
        });
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 注册一个时间纠正闹铃
     */
    protected void startCorrectDateAlarm(Context context, Date date) {
        if (date != null) {
            //默认一天
            long interval = 24 * 60 * 60 * 1000L;
            final Calendar now = Calendar.getInstance();
            // First fire time is now plus one day minus the hours, minutes and seconds of date.
            // For example, with date at 14:30:00 the alarm first fires 9.5 hours from now. After
            // that it repeats every interval.
            now.setTimeInMillis(now.getTimeInMillis() + interval - date.getHours() * 60 * 60 * 1000 - date.getMinutes() * 60 * 1000 - date.getSeconds() * 1000);
            Intent intent = new Intent("action_correct_my_server_time");
            // Action and request code must match stopCorrectDateAlarm, or cancel will not
            // find this alarm.
            PendingIntent sender = PendingIntent.getBroadcast(context, Util.DATE_CORRECT_ALARM_REQUEST_CODE, intent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), interval, sender);
        }
    }

    protected void stopCorrectDateAlarm(Context context) {
        Intent intent = new Intent("action_correct_my_server_time");
        // Mirrors startCorrectDateAlarm's action and request code so the same repeating alarm is
        // cancelled.
        PendingIntent sender = PendingIntent.getBroadcast(context, Util.DATE_CORRECT_ALARM_REQUEST_CODE, intent, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }

    @Override
    public void onLoad(int widgetId) {
        myWidgetId = widgetId;
        // Checked before addWidgetId, because afterwards an id is always available and the first
        // load could not be detected.
        boolean needRegisterAlarm = Util.getAvailableWidgetId() == -1;
        Util.addWidgetId(widgetId);
        //第一次注册微件闹铃
        if (needRegisterAlarm) {
            Intent intent = new Intent("com.nd.android.pandahomex.alarm.test");
            // Only the first loaded widget sends this broadcast. Later widgets rely on the alarm
            // it starts.
            mContext.sendBroadcast(intent);
        }
        // Cached once. A later reparenting does not update it.
        if (parent == null) {
            parent = (View) getParent();
        }
        if (detector == null) {
            detector = new GestureDetector(this);
        }
    }

    @Override
    public void onLauncherInvoke(int src, int lifeCycle) {
    }
}
