package com.nd.hilauncherdev.widget.worldcup;

import static com.nd.hilauncherdev.widget.worldcup.LauncherHost.WAIT;
import static com.nd.hilauncherdev.widget.worldcup.LauncherHost.pump;
import static com.nd.hilauncherdev.widget.worldcup.LauncherHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.worldcup.adapter.MatchesAdapter;
import com.nd.hilauncherdev.widget.worldcup.adapter.MatchesItem;
import com.nd.hilauncherdev.widget.worldcup.util.LocalDBUtil;
import com.nd.hilauncherdev.widget.worldcup.util.Util;
import com.nd.hilauncherdev.widget.worldcup.view.WorldCupWidget4x4;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WorldCupWidgetTest {
    private static final long HOUR = 3600 * 1000L;
    /** How far the widget's idea of the server's clock may trail it: the time one answer takes. */
    private static final long LAG = 30000;
    private ScenarioServer server;
    private LauncherHost host;

    @Before
    public void setUp() throws Exception {
        newProcess();
        delete(new File(LocalDBUtil.WORLDCUP_PATH));
        server = new ScenarioServer().start();
        host = new LauncherHost();
    }

    @After
    public void tearDown() throws Exception {
        LauncherHost.settle();
        server.close();
    }

    /** The widget's static state starts over, as in a new launcher process; files stay. */
    private static void newProcess() throws Exception {
        Util.currentDate = null;
        Util.currentDateSystemMilis = 0;
        Util.widgetIdArray.clear();
        Util.toast = null;
        Field alarms = LocalDBUtil.class.getDeclaredField("alarmList");
        alarms.setAccessible(true);
        alarms.set(null, null);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /**
     * Places the widget and lets the server's time in before the launcher's looper runs: the first broadcast
     * handled without it fixes the day shown by the phone's clock, years off this server's.
     */
    private static WorldCupWidget4x4 place(LauncherHost h, int id) throws Exception {
        WorldCupWidget4x4 w = h.place(id);
        for (long end = System.currentTimeMillis() + WAIT; Util.currentDate == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        return w;
    }

    private static ListView list(View w, int id) {
        return (ListView) w.findViewById(id);
    }

    private static boolean showsMatches(WorldCupWidget4x4 w, String team) {
        ListView l = list(w, R.id.matchesListView);
        return l.getVisibility() == View.VISIBLE && rows(l).contains(team);
    }

    private static View rowOf(ListView l, String team) {
        rows(l);
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView t = (TextView) l.getChildAt(i).findViewById(R.id.leftTextView);
            if (t != null && team.equals(t.getText().toString())) return l.getChildAt(i);
        }
        throw new AssertionError(team + " not shown");
    }

    private static ScheduledAlarm alarm(String action) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        }
        return null;
    }

    @Test
    public void newsTabListsServerNewsAndScheduleShowsTodayThenNextDay() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        assertTrue(pump(() -> rows(list(w, R.id.newsListView)).split("\n").length == 3, WAIT));
        assertTrue(rows(list(w, R.id.newsListView)).startsWith("Brazil win the opener | Story 3\n"));

        w.findViewById(R.id.scheduleBtn).performClick();
        assertEquals(View.VISIBLE, w.findViewById(R.id.scheduleLayout).getVisibility());
        assertTrue(pump(() -> showsMatches(w, "Mexico"), WAIT));
        assertEquals("今日", LauncherHost.text(w, R.id.dateMiddle));
        assertEquals("6.15", LauncherHost.text(w, R.id.dateRight));
        String today = rows(list(w, R.id.matchesListView));
        assertTrue(today, today.contains("Brazil | 3:1 | Full time | Croatia\n"));
        // Live since 20:00: the clock counts from 30'0" (the server's 20:30 at its start) on.
        assertTrue(today, today.matches("(?s).*Mexico \\| 1 \\|  :  \\| 0 \\| Live \\| \\d+'\\d+\" \\| Cameroon\n.*"));
        assertClock(rowOf(list(w, R.id.matchesListView), "Mexico"), 30 * 60, server.started);
        assertTrue(today, today.endsWith("Ranking\n"));

        w.findViewById(R.id.dateRight).performClick();
        assertTrue(pump(() -> showsMatches(w, "Spain"), WAIT));
        String next = rows(list(w, R.id.matchesListView));
        assertTrue(next, next.contains("Spain | 15:00 | 2014-06-15 | Netherlands\n"));
        assertTrue(next, next.contains("Chile | 21:00 | 2014-06-15 | Australia\n"));
        assertEquals("6.16", LauncherHost.text(w, R.id.dateRight));
    }

    @Test
    public void pullingTheNewsDownFetchesNewerNewsOnTopAndATapOpensIt() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        ListView news = list(w, R.id.newsListView);
        assertTrue(pump(() -> rows(news).split("\n").length == 3, WAIT));
        server.news.add(ScenarioServer.news("4", "Late goal", "2014-06-14 20:15:00"));

        news.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        news.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 310, 0));
        news.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 310, 0));
        assertTrue(pump(() -> rows(news).startsWith("Late goal | Story 4\n"), WAIT));
        assertEquals(4, rows(news).split("\n").length);

        news.getChildAt(news.getHeaderViewsCount()).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://worldcup.example/news/4.html", open.getDataString());
    }

    @Test
    public void launcherInvokeRefreshesNewsAndMarksTheNewsTabWhileTheScheduleShows() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        assertTrue(pump(() -> rows(list(w, R.id.newsListView)).split("\n").length == 3, WAIT));
        w.findViewById(R.id.scheduleBtn).performClick();
        server.news.add(ScenarioServer.news("4", "Late goal", "2014-06-14 20:15:00"));

        w.onLauncherInvoke(0, 0);
        assertTrue(pump(() -> w.findViewById(R.id.newsRedPoint).getVisibility() == View.VISIBLE, WAIT));
        w.findViewById(R.id.newsBtn).performClick();
        assertEquals(View.GONE, w.findViewById(R.id.newsRedPoint).getVisibility());
        assertTrue(pump(() -> rows(list(w, R.id.newsListView)).startsWith("Late goal"), WAIT));
    }

    @Test
    public void cachedNewsAndMatchesShowWhenTheServerIsStopped() throws Exception {
        WorldCupWidget4x4 first = place(host, 1);
        assertTrue(pump(() -> showsMatches(first, "Mexico")
                && rows(list(first, R.id.newsListView)).split("\n").length == 3, WAIT));
        // The match thread writes the day's cache after it hands the list to the screen.
        assertTrue(pump(() -> LocalDBUtil.getMatchesInfo(first.getDisplayDate()) != null, WAIT));
        LauncherHost.settle();
        first.onDestory(1);
        server.stop();
        newProcess();

        WorldCupWidget4x4 w = place(new LauncherHost(), 2);
        assertTrue(pump(() -> showsMatches(w, "Brazil"), WAIT));
        assertTrue(pump(() -> rows(list(w, R.id.newsListView)).startsWith("Brazil win the opener"), WAIT));
        assertEquals(3, rows(list(w, R.id.newsListView)).split("\n").length);
    }

    @Test
    public void reminderOnAMatchNotStartedSetsTheAlarmAndFiringItShowsTheDialog() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        w.findViewById(R.id.scheduleBtn).performClick();
        assertTrue(pump(() -> showsMatches(w, "Mexico"), WAIT));
        w.findViewById(R.id.dateRight).performClick();
        assertTrue(pump(() -> showsMatches(w, "Spain"), WAIT));

        rowOf(list(w, R.id.matchesListView), "Spain").findViewById(R.id.midLayout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remind me of Spain vs Netherlands at 2014-06-15 15:00:00?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(pump(() -> "Reminder added".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        ScheduledAlarm reminder = alarm(Util.ALARM_ACTION);
        // At kick-off by the server's clock (give or take the time its answer took).
        assertEquals(server.realAt("2014-06-15 15:00:00"), reminder.triggerAtTime, LAG);
        assertEquals(AlarmManager.RTC_WAKEUP, reminder.type);
        int on = w.getResources().getColor(R.color.text_alarm_green);
        assertTrue(pump(() -> ((TextView) rowOf(list(w, R.id.matchesListView), "Spain").findViewById(R.id.alarmTime))
                .getCurrentTextColor() == on, WAIT));

        // The phone has a notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(w.getContext(), RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        reminder.operation.send();
        assertTrue(pump(() -> ShadowAlertDialog.getLatestAlertDialog() != ask, WAIT));
        AlertDialog fired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2014-06-15 15:00:00 Spain vs Netherlands is about to start", shadowOf(fired).getMessage().toString());
        assertTrue(fired.isShowing());
        assertTrue(LocalDBUtil.getAlarms().isEmpty());
    }

    @Test
    public void serverTimeIsCalibratedOnLoadAtMidnightAndOnATimeChange() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        assertTrue(pump(() -> Util.currentDate != null && !w.serverTimeThreadRunning, WAIT));
        assertEquals(server.clock(), Util.getRealtimeCurrentDate().getTime(), LAG);
        ScheduledAlarm daily = alarm(Util.ACTION_CORRECT_DATE);
        // The server's next midnight, then every day.
        assertEquals(server.realAt("2014-06-15 00:00:00"), daily.triggerAtTime, LAG);
        assertEquals(24 * HOUR, daily.interval);

        daily.operation.send();
        assertTrue(pump(() -> "今日".equals(LauncherHost.text(w, R.id.dateRight)), WAIT));
        assertEquals("2014-06-15 00:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Util.currentDate));
        assertEquals("今日", LauncherHost.text(w, R.id.dateRight));

        int asked = server.timeRequests;
        host.launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        assertTrue(pump(() -> server.timeRequests > asked && !w.serverTimeThreadRunning, WAIT));
        assertEquals(server.clock(), Util.getRealtimeCurrentDate().getTime(), LAG);

        w.onDestory(1);
        assertEquals(null, alarm(Util.ACTION_CORRECT_DATE));
    }

    @Test
    public void matchStateFollowsStatusAndKickOffByServerTime() throws Exception {
        Context ctx = host.launcher;
        Util.currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ScenarioServer.NOW);
        long t0 = Util.currentDateSystemMilis = System.currentTimeMillis();
        MatchesAdapter adapter = new MatchesAdapter(ctx);
        adapter.setCurrentDateTime(Util.currentDate, Util.currentDateSystemMilis);
        MatchesItem started = item(0, "2014-06-14 20:00:00", 2, 1);
        MatchesItem later = item(0, "2014-06-14 21:00:00", 0, 0);
        MatchesItem over = item(2, "2014-06-14 18:00:00", -1, 2);
        MatchesItem liveNegative = item(1, "2014-06-14 20:29:00", -3, 4);
        adapter.setData(Arrays.asList(started, later, over, liveNegative));
        FrameLayout parent = new FrameLayout(ctx);

        View v = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, v.findViewById(R.id.startLayout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.notStartLayout).getVisibility());
        assertClock(v, 30 * 60, t0);

        v = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, v.findViewById(R.id.notStartLayout).getVisibility());
        assertEquals("21:00", ((TextView) v.findViewById(R.id.alarmTime)).getText().toString());

        v = adapter.getView(2, v, parent);
        assertEquals(View.VISIBLE, v.findViewById(R.id.overLayout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.notStartLayout).getVisibility());
        assertEquals("0:2", ((TextView) v.findViewById(R.id.scoreAndScore)).getText().toString());

        v = adapter.getView(3, null, parent);
        assertEquals("0", ((TextView) v.findViewById(R.id.leftPoints)).getText().toString());
        assertClock(v, 60, t0);
    }

    @Test
    public void savedRemindersKeepTeamNamesAfterARestart() throws Exception {
        MatchesItem m = item(0, "2014-06-15 15:00:00", 0, 0);
        LocalDBUtil.addAlarm(m);
        newProcess();
        MatchesItem back = LocalDBUtil.getAlarms().get(0);
        assertEquals("Home", back.HomeTeamName);
        assertEquals("Visit", back.VisitTeamName);
        assertTrue(LocalDBUtil.containsAlarm(m));
    }

    /** A live row's clock M'S" shows from seconds at t0 and runs on with the local clock since. */
    private static void assertClock(View row, long from, long t0) {
        String shown = ((TextView) row.findViewById(R.id.timeRemain)).getText().toString();
        Matcher m = Pattern.compile("(\\d+)'(\\d+)\"").matcher(shown);
        assertTrue(shown, m.matches());
        long secs = Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2));
        assertTrue(shown, secs >= from && secs <= from + (System.currentTimeMillis() - t0) / 1000);
    }

    private static MatchesItem item(int status, String time, int home, int visit) {
        MatchesItem m = new MatchesItem();
        m.MatchStatus = status;
        m.MatchTime = time;
        m.HomeScore = home;
        m.VisitScore = visit;
        m.HomeTeamID = "H";
        m.VisitTeamID = "V";
        m.HomeTeamName = "Home";
        m.VisitTeamName = "Visit";
        return m;
    }
}
