/*
 * Drives the 4x4 World Cup widget through LauncherHost against a local server whose served times
 * are relative to now, and checks news, schedule, reminders, caching and clock calibration. Each
 * test begins in setUp, which resets the widget's static state, deletes its data folder and builds
 * a fresh launcher host. tearDown lets the widget threads finish, then restores the news file and
 * the proxy settings. Tests place the widget, then pump the main looper until a shown state holds
 * or WAIT runs out. Expected rows and times come from MATCHES and from at(), which reads the
 * server's relative times by this machine's clock.
 */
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
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Uses the stand-in server (bash stubs/server/run.sh start), whose clock is this machine's: its data
 * (-Dstub.server.data, else ../stubs/server/data) gives times relative to it, and so do these tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupWidgetTest {
    /**
     * One hour in milliseconds; the daily calibration alarm is expected to repeat every 24 * HOUR
     * = 86,400,000 ms.
     */
    private static final long HOUR = 3600 * 1000L;
    /** How far the widget's idea of the server's clock may trail it: the time one answer takes. */
    private static final long LAG = 30000;
    /**
     * publishLateNews appends to this file and tearDown writes the saved bytes back, so the change
     * lasts for one test only.
     */
    private static final File NEWS = new File(System.getProperty("stub.server.data", "../stubs/server/data"),
            "worldcup/news.jsonl");
    /**
     * A single JSON line ending in a newline, so the appended record stays on its own line of the
     * .jsonl file. Its "@+0h" time is the start of the current hour, which makes it the newest
     * item; tests expect its row to read "Late goal | Story 4".
     */
    private static final String LATE_NEWS = "{\"NewsID\": \"4\", \"NewsTitle\": \"Late goal\", \"NewsPic\": "
            + "\"http://worldcup.example/news/3.png\", \"NewsContent\": \"Story 4\", \"NewsURL\": "
            + "\"http://worldcup.example/news/4.html\", \"NewsPublishDate\": \"@+0h\"}\n";
    /** The served matches (data/worldcup/matches.jsonl): each one's row, formatted with its kick-off, and kick-off. */
    private static final String[][] MATCHES = {
        {"Brazil | 3:1 | Full time | Croatia | Opening match\n", "@-3h"},
        {"Mexico | 1 |  :  | 0 | Live | ", "@+0h"},
        {"Spain | %1$tH:%1$tM | %1$tF | Netherlands\n", "@+2h"},
        {"Chile | %1$tH:%1$tM | %1$tF | Australia\n", "@+1d 20:00:00"}};
    /**
     * Replaced in every setUp, so each test gets a fresh launcher activity.
     */
    private LauncherHost host;
    /**
     * Stays null unless publishLateNews ran; tearDown writes the file back only when it is set.
     */
    private byte[] servedNews;

    @Before
    public void setUp() throws Exception {
        // Static state is reset and the data folder deleted, so no test sees the cache or
        // reminders of an earlier one. The cache test builds its own cache before it cuts the
        // server off.
        newProcess();
        delete(new File(LocalDBUtil.WORLDCUP_PATH));
        // A test that starts in an hour's last minute would see the served times move under it.
        while (LocalTime.now().getMinute() == 59) Thread.sleep(1000);
        // Built only after the minute wait, so the launcher activity starts in a stable hour.
        host = new LauncherHost();
    }

    @After
    public void tearDown() throws Exception {
        try {
            // Runs before the news file is restored, so no widget thread still writing can race
            // the restore. The finally block still restores the file and the proxy if settle
            // throws.
            LauncherHost.settle();
        } finally {
            // Writes back the bytes read before the append, so the next test again finds three
            // news items.
            if (servedNews != null) Files.write(NEWS.toPath(), servedNews);
            // Without this, every later test in the JVM would keep going through the dead proxy.
            System.clearProperty("socksProxyHost");
            System.clearProperty("socksProxyPort");
        }
    }

    /** The server publishes one more news item, of the start of this hour, until the test ends. */
    private void publishLateNews() throws IOException {
        servedNews = Files.readAllBytes(NEWS.toPath());
        Files.write(NEWS.toPath(), LATE_NEWS.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
    }

    /**
     * The server stops answering: every socket goes through a SOCKS proxy on a closed loopback port (the
     * widget's HTTP client takes no HTTP proxy setting; plain sockets heed socksProxyHost).
     */
    private static void serverUnreachable() throws IOException {
        int closed;
        // Port 0 asks the OS for a free port. Once the socket closes, nothing listens there, so a
        // connection through the proxy is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // java.net.Socket reads these system properties, so every plain socket tries the SOCKS
        // proxy first.
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(closed));
    }

    /** A time written as in the server's data ("@<n>h" or "@<n>d HH:mm:ss"), read by this machine's clock. */
    private static LocalDateTime at(String t) {
        // The split on "[hd] ?" with limit 2 separates the count from any time of day. "@+1d
        // 20:00:00" gives ["+1", "20:00:00"], which means tomorrow at 20:00. "@-3h" gives ["-3",
        // ""], and at 14:25 that is 11:00 today. Long.parseLong accepts the leading sign.
        String[] p = t.substring(1).split("[hd] ?", 2);
        long n = Long.parseLong(p[0]);
        return t.endsWith("h") ? LocalDateTime.now().plusHours(n).truncatedTo(ChronoUnit.HOURS)
                : LocalDate.now().plusDays(n).atTime(LocalTime.parse(p[1]));
    }

    private static long millis(LocalDateTime t) {
        // Interprets the time in the system zone, the same clock the widget's millisecond times
        // use.
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String format(LocalDateTime t) {
        // The format of the reminder dialogs' messages and of the calibrated-date check.
        return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The shown matches are those served for the day, each in its state's row. */
    private static void assertMatchesOf(LocalDate day, String shown) {
        // Each served match must be shown exactly when its kick-off falls on the given day, and
        // left out otherwise.
        for (String[] m : MATCHES) {
            LocalDateTime kickOff = at(m[1]);
            // The %1$t specifiers take the kick-off, so Spain at 16:00 becomes "Spain | 16:00 |
            // <ISO date> | Netherlands". Rows without specifiers pass through unchanged.
            String row = String.format(m[0], kickOff);
            // shown is the failure message, so a failing test prints the whole list.
            assertEquals(shown, kickOff.toLocalDate().equals(day), shown.contains(row));
            // Also checks the home team alone, the text before the first space, so a match cannot
            // be shown in some other row format for a day it does not belong to.
            assertEquals(shown, kickOff.toLocalDate().equals(day), shown.contains(row.substring(0, row.indexOf(' '))));
        }
    }

    /** The widget's static state starts over, as in a new launcher process; files stay. */
    private static void newProcess() throws Exception {
        // Zeroed as a fresh process would have them; the first placement after this must calibrate
        // the server time again.
        Util.currentDate = null;
        Util.currentDateSystemMilis = 0;
        Util.widgetIdArray.clear();
        Util.toast = null;
        // alarmList is private, so it is cleared through reflection.
        // savedRemindersKeepTeamNamesAfterARestart relies on this to read a reminder back from
        // what LocalDBUtil stored.
        Field alarms = LocalDBUtil.class.getDeclaredField("alarmList");
        alarms.setAccessible(true);
        alarms.set(null, null);
    }

    private static void delete(File f) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go first because File.delete does not remove a non-empty folder.
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /**
     * Places the widget and lets the server's time in before the launcher's looper runs: the first broadcast
     * handled without it fixes the day shown by the phone's clock.
     */
    private static WorldCupWidget4x4 place(LauncherHost h, int id) throws Exception {
        WorldCupWidget4x4 w = h.place(id);
        // Polls from the test thread without running the looper. It gives up after WAIT even if
        // currentDate stays null, and the later assertions then fail.
        for (long end = System.currentTimeMillis() + WAIT; Util.currentDate == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        return w;
    }

    private static ListView list(View w, int id) {
        return (ListView) w.findViewById(id);
    }

    private static boolean showsMatches(WorldCupWidget4x4 w, String team) {
        // A hidden list counts as not showing, even if it still holds rows.
        ListView l = list(w, R.id.matchesListView);
        return l.getVisibility() == View.VISIBLE && rows(l).contains(team);
    }

    private static View rowOf(ListView l, String team) {
        // Called for its layout, so the list's child views exist before they are searched.
        rows(l);
        for (int i = 0; i < l.getChildCount(); i++) {
            // Children without a leftTextView are skipped.
            TextView t = (TextView) l.getChildAt(i).findViewById(R.id.leftTextView);
            if (t != null && team.equals(t.getText().toString())) return l.getChildAt(i);
        }
        throw new AssertionError(team + " not shown");
    }

    private static ScheduledAlarm alarm(String action) {
        // Matches an alarm by the action of the intent saved in its PendingIntent and returns the
        // first one, or null when none is set. The calibration test uses null to show that
        // onDestory removed the daily alarm.
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        }
        return null;
    }

    @Test
    public void newsTabListsServerNewsAndScheduleShowsTodayThenNextDay() throws Exception {
        // Taken before placing; assertClock uses it as the earliest moment the calibrated clock
        // could have been read.
        long t0 = System.currentTimeMillis();
        WorldCupWidget4x4 w = place(host, 1);
        // The server starts with three news items.
        assertTrue(pump(() -> rows(list(w, R.id.newsListView)).split("\n").length == 3, WAIT));
        assertTrue(rows(list(w, R.id.newsListView)).startsWith("Brazil beat Croatia | Three goals in the opening match.\n"));

        w.findViewById(R.id.scheduleBtn).performClick();
        assertEquals(View.VISIBLE, w.findViewById(R.id.scheduleLayout).getVisibility());
        assertTrue(pump(() -> showsMatches(w, "Mexico"), WAIT));
        // The middle label shows the widget's today label while today's schedule is shown, and the
        // right one shows the next day in M.d form.
        assertEquals("今日", LauncherHost.text(w, R.id.dateMiddle));
        DateTimeFormatter md = DateTimeFormatter.ofPattern("M.d");
        assertEquals(LocalDate.now().plusDays(1).format(md), LauncherHost.text(w, R.id.dateRight));
        String today = rows(list(w, R.id.matchesListView));
        assertMatchesOf(LocalDate.now(), today);
        // Live since the start of the hour: the clock counts the time since then.
        assertTrue(today, today.matches("(?s).*Mexico \\| 1 \\|  :  \\| 0 \\| Live \\| \\d+'\\d+\" \\| Cameroon\n.*"));
        // The live match kicked off at the start of this hour, turned into local milliseconds.
        assertClock(rowOf(list(w, R.id.matchesListView), "Mexico"), millis(at("@+0h")), t0);
        assertTrue(today, today.endsWith("Ranking\n"));

        // Moves the schedule one day forward, so the right label then names the day after.
        w.findViewById(R.id.dateRight).performClick();
        assertTrue(pump(() -> showsMatches(w, "Chile"), WAIT));
        assertMatchesOf(LocalDate.now().plusDays(1), rows(list(w, R.id.matchesListView)));
        assertEquals(LocalDate.now().plusDays(2).format(md), LauncherHost.text(w, R.id.dateRight));
    }

    @Test
    public void pullingTheNewsDownFetchesNewerNewsOnTopAndATapOpensIt() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        ListView news = list(w, R.id.newsListView);
        assertTrue(pump(() -> rows(news).split("\n").length == 3, WAIT));
        publishLateNews();

        // A drag starting 10 px from the top and moving down 300 px within 100 ms; the test
        // expects it to fetch news.
        news.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        news.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 310, 0));
        news.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 310, 0));
        assertTrue(pump(() -> rows(news).startsWith("Late goal | Story 4\n"), WAIT));
        assertEquals(4, rows(news).split("\n").length);

        // getHeaderViewsCount skips the header rows, so this is the first news row, the late item.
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
        // Published after the switch, so the refresh that onLauncherInvoke starts is the one that
        // finds the new item.
        publishLateNews();

        w.onLauncherInvoke(0, 0);
        // The mark appears on the News tab because the Schedule tab is the one shown.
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
        // The order matters: threads settle, the first widget is removed, the server goes out of
        // reach, and the statics reset. The second widget can then only use what is stored on
        // disk.
        LauncherHost.settle();
        first.onDestory(1);
        serverUnreachable();
        newProcess();

        // A new host and widget id 2 play a new launcher.
        WorldCupWidget4x4 w = place(new LauncherHost(), 2);
        assertTrue(pump(() -> showsMatches(w, "Mexico"), WAIT));
        assertTrue(pump(() -> rows(list(w, R.id.newsListView)).startsWith("Brazil beat Croatia"), WAIT));
        // Exactly the three items cached while the server was reachable.
        assertEquals(3, rows(list(w, R.id.newsListView)).split("\n").length);
    }

    @Test
    public void reminderOnAMatchNotStartedSetsTheAlarmAndFiringItShowsTheDialog() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        w.findViewById(R.id.scheduleBtn).performClick();
        assertTrue(pump(() -> showsMatches(w, "Mexico"), WAIT));
        // Spain-Netherlands kicks off in two hours: later today, or tomorrow from 22:00.
        LocalDateTime kickOff = at("@+2h");
        // From 22:00 onward, "@+2h" falls tomorrow; at 22:10, for example, it is tomorrow's 00:00,
        // so the test moves to the next day.
        if (!kickOff.toLocalDate().equals(LocalDate.now())) w.findViewById(R.id.dateRight).performClick();
        assertTrue(pump(() -> showsMatches(w, "Spain"), WAIT));

        rowOf(list(w, R.id.matchesListView), "Spain").findViewById(R.id.midLayout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remind me of Spain vs Netherlands at " + format(kickOff) + "?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast comes after the reminder is stored, so it is pumped for.
        assertTrue(pump(() -> "Reminder added".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        ScheduledAlarm reminder = alarm(Util.ALARM_ACTION);
        // At kick-off by the server's clock (give or take the time its answer took).
        assertEquals(millis(kickOff), reminder.triggerAtTime, LAG);
        assertEquals(AlarmManager.RTC_WAKEUP, reminder.type);
        int on = w.getResources().getColor(R.color.text_alarm_green);
        // Pumped for, because the row recolors only when the list is redrawn.
        assertTrue(pump(() -> ((TextView) rowOf(list(w, R.id.matchesListView), "Spain").findViewById(R.id.alarmTime))
                .getCurrentTextColor() == on, WAIT));

        // The phone has a notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(w.getContext(), RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Fires the reminder now instead of at kick-off.
        reminder.operation.send();
        // Waits for a dialog other than the one that asked.
        assertTrue(pump(() -> ShadowAlertDialog.getLatestAlertDialog() != ask, WAIT));
        AlertDialog fired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(format(kickOff) + " Spain vs Netherlands is about to start", shadowOf(fired).getMessage().toString());
        assertTrue(fired.isShowing());
        // A fired reminder is no longer stored.
        assertTrue(LocalDBUtil.getAlarms().isEmpty());
        // Another app's broadcast of these actions reaches neither receiver.
        for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (r.intentFilter.hasAction(Util.ALARM_ACTION) || r.intentFilter.hasAction(Util.ACTION_CORRECT_DATE)) {
                // The RECEIVER_NOT_EXPORTED bit must be set in each receiver's flags.
                assertEquals(Context.RECEIVER_NOT_EXPORTED, r.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    @Test
    public void serverTimeIsCalibratedOnLoadAtMidnightAndOnATimeChange() throws Exception {
        WorldCupWidget4x4 w = place(host, 1);
        // Waits until the calibration thread has set the server time and stopped.
        assertTrue(pump(() -> Util.currentDate != null && !w.serverTimeThreadRunning, WAIT));
        // The server runs on this machine's clock, so the calibrated time must be within LAG of
        // it.
        assertEquals(System.currentTimeMillis(), Util.getRealtimeCurrentDate().getTime(), LAG);
        ScheduledAlarm daily = alarm(Util.ACTION_CORRECT_DATE);
        // The server's next midnight, then every day.
        LocalDateTime midnight = LocalDate.now().plusDays(1).atStartOfDay();
        // Next midnight by this clock, repeating every 86,400,000 ms.
        assertEquals(millis(midnight), daily.triggerAtTime, LAG);
        assertEquals(24 * HOUR, daily.interval);

        // The alarm moves the widget's clock on to that midnight, at least a minute ahead of the server's.
        daily.operation.send();
        // The shown day stays, but the widget's today moves to the next day, so the right-hand
        // label, which names the next shown day, now reads the today label.
        assertTrue(pump(() -> "今日".equals(LauncherHost.text(w, R.id.dateRight)), WAIT));
        // The alarm sets currentDate to exactly that midnight.
        assertEquals(format(midnight), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Util.currentDate));

        // A time-change broadcast calibrates again, bringing the clock back within LAG of real
        // time.
        host.launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        assertTrue(pump(() -> Math.abs(System.currentTimeMillis() - Util.getRealtimeCurrentDate().getTime()) < LAG
                && !w.serverTimeThreadRunning, WAIT));

        w.onDestory(1);
        // Removing the last widget cancels the daily calibration alarm.
        assertEquals(null, alarm(Util.ACTION_CORRECT_DATE));
    }

    @Test
    public void matchStateFollowsStatusAndKickOffByServerTime() throws Exception {
        Context ctx = host.launcher;
        // Server time is fixed at 20:30, and t0 is the local millisecond paired with it.
        Util.currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2014-06-14 20:30:00");
        long t0 = Util.currentDateSystemMilis = System.currentTimeMillis();
        MatchesAdapter adapter = new MatchesAdapter(ctx);
        adapter.setCurrentDateTime(Util.currentDate, Util.currentDateSystemMilis);
        // Status 0 at 20:00 is 30 minutes past kick-off and shows live. Status 0 at 21:00 is not
        // started. Status 2 is over. Status 1 at 20:29 is live. The test expects the negative
        // scores to show as 0.
        MatchesItem started = item(0, "2014-06-14 20:00:00", 2, 1);
        MatchesItem later = item(0, "2014-06-14 21:00:00", 0, 0);
        MatchesItem over = item(2, "2014-06-14 18:00:00", -1, 2);
        MatchesItem liveNegative = item(1, "2014-06-14 20:29:00", -3, 4);
        adapter.setData(Arrays.asList(started, later, over, liveNegative));
        FrameLayout parent = new FrameLayout(ctx);

        View v = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, v.findViewById(R.id.startLayout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.notStartLayout).getVisibility());
        // Kick-off was 30 minutes before t0, so the clock shows at least about 30'00".
        assertClock(v, t0 - 30 * 60 * 1000, t0);

        v = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, v.findViewById(R.id.notStartLayout).getVisibility());
        assertEquals("21:00", ((TextView) v.findViewById(R.id.alarmTime)).getText().toString());

        // Reuses the not-started row as convertView, so this also checks that the not-started
        // layout is hidden again.
        v = adapter.getView(2, v, parent);
        assertEquals(View.VISIBLE, v.findViewById(R.id.overLayout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.notStartLayout).getVisibility());
        assertEquals("0:2", ((TextView) v.findViewById(R.id.scoreAndScore)).getText().toString());

        v = adapter.getView(3, null, parent);
        assertEquals("0", ((TextView) v.findViewById(R.id.leftPoints)).getText().toString());
        // Kick-off 20:29 is one minute before t0.
        assertClock(v, t0 - 60 * 1000, t0);
    }

    @Test
    public void savedRemindersKeepTeamNamesAfterARestart() throws Exception {
        MatchesItem m = item(0, "2014-06-15 15:00:00", 0, 0);
        LocalDBUtil.addAlarm(m);
        newProcess();
        // Read back after the in-memory list is cleared, so the names must come from what addAlarm
        // stored.
        MatchesItem back = LocalDBUtil.getAlarms().get(0);
        assertEquals("Home", back.HomeTeamName);
        assertEquals("Visit", back.VisitTeamName);
        assertTrue(LocalDBUtil.containsAlarm(m));
    }

    /**
     * A live row's clock M'S" counts the time since kick-off (local millis) by the clock calibrated after t0,
     * to the second that the server's time gives.
     */
    private static void assertClock(View row, long kickOff, long t0) {
        String shown = ((TextView) row.findViewById(R.id.timeRemain)).getText().toString();
        Matcher m = Pattern.compile("(\\d+)'(\\d+)\"").matcher(shown);
        assertTrue(shown, m.matches());
        // For example, 31'05" gives 1865 s. With kick-off 30 minutes before t0, the lower bound is
        // 1800 - 1 = 1799 s, and the upper bound is the time elapsed by now plus 1 s.
        long secs = Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2));
        assertTrue(shown, secs >= (t0 - kickOff) / 1000 - 1 && secs <= (System.currentTimeMillis() - kickOff) / 1000 + 1);
    }

    private static MatchesItem item(int status, String time, int home, int visit) {
        // Only status, kick-off and scores vary; the team ids and names are fixed, and the
        // reminder test checks those names.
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
