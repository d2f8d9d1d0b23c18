/*
 * Drives a home-screen widget with two tabs, a news list and a day-by-day match schedule, fed by
 * background threads that fetch server time, news and matches and post their results to a
 * main-thread Handler. Startup runs from onFinishInflate: views and listeners are bound, receivers
 * are registered, then a server-time fetch and a news fetch start; the time result reaches
 * displayDate, which schedules a debounced match fetch for the displayed day. Util.currentDate
 * paired with Util.currentDateSystemMilis serves as the shared clock, set from the server or
 * restored from LocalDBUtil, while the news watermark dates and the cached news and match JSON
 * persist through LocalDBUtil. Match alarms are set with AlarmManager and come back through
 * AlarmReceiver, which also handles add and delete requests and then reschedules the next alarm.
 */
package com.nd.hilauncherdev.widget.worldcup.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.worldcup.R;
import com.nd.hilauncherdev.widget.worldcup.adapter.MatchesAdapter;
import com.nd.hilauncherdev.widget.worldcup.adapter.MatchesItem;
import com.nd.hilauncherdev.widget.worldcup.adapter.NewsAdapter;
import com.nd.hilauncherdev.widget.worldcup.adapter.NewsItem;
import com.nd.hilauncherdev.widget.worldcup.util.LocalDBUtil;
import com.nd.hilauncherdev.widget.worldcup.util.Util;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WorldCupWidget4x4 extends BaseWidget{
    public static final int AUTO_REFRESH_INTERVAL = 3600 * 1000;           //自动刷新时间的时间间隔（单位：毫秒）1小时刷新一次
    public static final int STAY_REFRESH_INTERVAL_LIMIT = 1800 * 1000;     //每次主动刷新时间的时间间隔下限（单位：毫秒）
    private static final int STAY_REFRESH_INTERVAL = 1000;                 //小时级主动刷新的时间间隔（单位：毫秒）
    private Context mContext;

    public WorldCupWidget4x4(Context context) {
        super(context);
        mContext = context;
    }

    public WorldCupWidget4x4(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public WorldCupWidget4x4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private ImageView newsRedPoint;            //新闻按钮的小红点
    private ImageView scheduleRedPoint;        //赛事时间表按钮的小红点
    private LinearLayout newsBtn;              //新闻按钮
    private ImageView newsBtnImage;            //新闻按钮的图片
    private TextView newsBtnText;              //新闻按钮的文本
    private LinearLayout scheduleBtn;          //赛事时间表按钮
    private ImageView scheduleBtnImage;        //赛事时间表按钮的图片
    private TextView scheduleBtnText;          //赛事时间表按钮的文本
    private LinearLayout newsLayout;           //新闻的View的总控件（包括了小精灵图像）
    private ImageView noMatchesView;           //比赛时间表的小精灵View
    private RelativeLayout scheduleLayout;     //时间表的总控件
    private LinearLayout dateLayout;           //时间表的下方的时间条的总控件
    private TextView dateLeft;                 //左方（前一天）的日期文本
    private TextView dateMiddle;               //中间（今天，或者距离当前日期最近的一天）的日期文本
    private TextView dateRight;                //右方（后一天）的日期文本
    private TextView dateTemp1;                //中转的日期文本（2天前）
    private TextView dateTemp2;                //中转的日期文本（2天后）
    private ImageView themeBtn;                //左下角的设置按钮
    private ImageView guessBtn;                //右下角的竞猜按钮
    /**
     * Resolved once in init from R.color.text_green; the news handler compares the news button's
     * text color against it to tell whether the news tab is currently unselected, because
     * setNewsBtnWhite paints unselected text in this color.
     */
    int TEXT_GREEN;
    private Date tournamentStartDate;          //2014年6月13的日期
    private MatchesAdapter matchesAdapter;
    private NewsAdapter newsAdapter;
    private DropDownListView newsListView;     //新闻的DropDownListView
    private DropDownListView matchesListView;  //赛程时间表的DropDownListView
    private FrameLayout matchesFatherLayout;   //赛程时间表的父控件
    private AlarmReceiver alarmReceiver;       //足球比赛的闹钟的接收器
    private CorrectDateReceiver correctDateReceiver;       //凌晨12点修正服务器时间的接收器
    private DateChangedReceiver dateChangedReceiver;        //系统时间改变的接收器
    private View.OnLongClickListener longClickListener; //长按监听器

    public static final int DISPLAY_DATE = 0;  //显示正确的日期
    public Date displayDate = null;            //需要显示的日期
    public Date displayDateLastTime = null;    //上一次显示的日期
    public long lastStayRefreshTimeInMilis = 0;//上一次主动刷新时间

    /**
     * 最新新闻的时间和新闻发布的时间.
     */
    private Date myLastNewsDate = null;
    /**
     * Both watermarks start from LocalDBUtil in init, only move forward inside analyzeNewsJSON,
     * are sent to the server with each news request, and are formatted into the cached news JSON
     * whenever the list changes.
     */
    private Date myLastNewsPublishDate = null;


    /**
     * 时间的格式串
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
        // Used by the time, news and match threads and the UI thread: one parse or format at a time.
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer to, FieldPosition pos) {
            return super.format(date, to, pos);
        }

        // Overriding these two overloads covers the plain format(Date) and parse(String) calls
        // too, since DateFormat routes those through them, so every use of this shared instance
        // takes the same lock.
        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    };

    public static final int MATCHES_NOTIFYDATASETCHANGED = 1;
    public static final int NEWS_NOTIFYDATASETCHANGED = 2;
    public static final int MAKE_TOAST = 3;
    public static final int NEWS_ON_DROP_DOWN = 4;

    public static final int NETWORK_ERR = 198;
    public static final int LOCAL_NEWS = 199;
    public static final int GET_TIME_ERR_TOAST = 200;
    public static final int GET_MATCHES_AFTER_GET_TIME = 201;

    /**
     * Set when a timed refresh opens the news drop-down; the next news result reads and clears it
     * to hold back the header's finish text.
     */
    private boolean flagStayRefresh = false;
    public long lastGetTimeErrMilis = 0;        //上一次获取不到时间的毫秒时间

    /**
     * Set by the thread starter and cleared only on the UI thread, when the DISPLAY_DATE message
     * carrying the stop marker arrives, so at most one time fetch runs at a time.
     */
    public boolean serverTimeThreadRunning = false;
    /**
     * Guards getServerNewsThread the same way; it is cleared when any NEWS_NOTIFYDATASETCHANGED
     * message is handled, including empty and failure results.
     */
    public boolean serverNewsRunning = false;
    /**
     * Bound to the thread that constructs the widget, which is the UI thread, so every view and
     * adapter change from the worker threads is funneled through this switch.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MATCHES_NOTIFYDATASETCHANGED:
                    if (matchesListView != null && noMatchesView != null) {
                        // arg1 tags the day a match result belongs to as month index times 100
                        // plus day of month, for example month index 5 and day 20 give 520; a
                        // result fetched for a day the user has since paged away from fails this
                        // check and is dropped.
                        if (msg.arg1 != getDisplayDate().getMonth() * 100 + getDisplayDate().getDate()) {
                            break;
                        }
                        //有数据即显示
                        LinkedList<MatchesItem> data = (LinkedList<MatchesItem>)msg.obj;
                        // An empty or missing list leaves the adapter's current data in place, so
                        // a failed refresh or the alarm-triggered redraw only calls
                        // notifyDataSetChanged on what is already shown.
                        if (data != null && data.size() > 0) {
                            matchesAdapter.setData(data);
                        }
                        //流畅的修改数据列表
                        matchesAdapter.notifyDataSetChanged();
                        // Ends a pull-to-refresh gesture with a success or failure header text,
                        // and closes the header 800 ms later so the text stays readable.
                        if (matchesListView.isNowScrolling) {
                            int resIdToNotify = R.string.drop_down_list_header_success_text;
                            if (msg.arg2 == NETWORK_ERR) {
                                resIdToNotify = R.string.drop_down_list_header_failure_text;
                            }
                            matchesListView.setHeaderFinishText(mContext.getString(resIdToNotify));
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    matchesListView.onDropDownComplete();
                                }
                            }, 800);
                        }
                        // The list and the empty-day image swap visibility based on what the
                        // adapter holds after the update, not on what this message carried.
                        if (matchesAdapter.getData().size() == 0) {
                            matchesListView.setVisibility(View.GONE);
                            noMatchesView.setImageResource(R.drawable.nomatches_no_game);
                            noMatchesView.setVisibility(View.VISIBLE);
                        }
                        else {
                            matchesListView.setVisibility(View.VISIBLE);
                            noMatchesView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case NEWS_NOTIFYDATASETCHANGED:
                    serverNewsRunning = false;
                    if (newsListView != null) {
                        LinkedList<NewsItem> newsGet = (LinkedList<NewsItem>) msg.obj;
                        LinkedList<NewsItem> realNewsData = (LinkedList<NewsItem>) newsAdapter.getData();
                        boolean dataChanged = false;
                        if (newsGet != null && newsGet.size() > 0) {
                            dataChanged = true;
                            // An item with a null NewsID is the placeholder that init puts in the
                            // list; it is removed before real items are put in front so it never
                            // sits among real news.
                            if (realNewsData.size() > 0 && realNewsData.get(0).NewsID == null) {
                                realNewsData.remove(0);
                            }
                            realNewsData.addAll(0, newsGet);
                        }
                        // Newest items go to the front, so trimming from NEWS_DISPLAY_MAX_COUNT to
                        // the end drops the oldest ones; with a limit of 10 and 14 items, indexes
                        // 10 to 13 are cleared.
                        if (realNewsData.size() > Util.NEWS_DISPLAY_MAX_COUNT)   {
                            realNewsData.subList(Util.NEWS_DISPLAY_MAX_COUNT, realNewsData.size()).clear();
                        }
                        // The empty view shows when nothing is left or only the placeholder
                        // remains, which is the state right after init.
                        if (realNewsData.size() == 0 || (realNewsData.size() == 1 && realNewsData.get(0).NewsID == null)) {
                            newsAdapter.setShowNoNewsView(true);
                        }
                        else {
                            newsAdapter.setShowNoNewsView(false);
                        }
                        newsAdapter.notifyDataSetChanged();

                        int headerTextDelay = 0;
                        // A timed refresh holds back the header finish text by 1800 ms; with a
                        // success the text appears at 1800 ms and the header closes at 2600 ms.
                        if (flagStayRefresh) {
                            flagStayRefresh = false;
                            headerTextDelay = 30 * 60;
                        }
                        if (newsListView.isNowScrolling) {
                            int resIdNoti = R.string.drop_down_list_header_success_text;
                            if (msg.arg2 == NETWORK_ERR) {
                                resIdNoti = R.string.drop_down_list_header_failure_text;
                                // A network failure overrides any earlier delay with 1500 ms, so
                                // the failure text shows at 1500 ms and the header closes at 2300
                                // ms.
                                headerTextDelay = 1500;
                            }
                            final String noti = mContext.getString(resIdNoti);
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    newsListView.setHeaderFinishText(noti);
                                }
                            }, headerTextDelay);
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    newsListView.onDropDownComplete();
                                }
                            }, headerTextDelay + 800);
                        }
                        if (dataChanged) {
                            // The red dot only appears for news that came from the server (not
                            // LOCAL_NEWS), while the news tab is unselected (its text is green)
                            // and the dot is not already visible.
                            if (msg.arg1 != LOCAL_NEWS && newsBtnText != null
                                    && newsRedPoint != null
                                    && newsRedPoint.getVisibility() == View.GONE
                                    && newsBtnText.getCurrentTextColor() == TEXT_GREEN) {
                                newsRedPoint.setVisibility(View.VISIBLE);
                            }
                            //计算LocalDB中新闻的内容
                            String json = newsAdapter.assemblyJSONString(
                                    sdf.format(myLastNewsDate),
                                    sdf.format(myLastNewsPublishDate));
                            LocalDBUtil.saveNewsInfo(json);
                        }
                    }
                    break;
                // The time thread sends this with the stop marker and, when asked to,
                // GET_MATCHES_AFTER_GET_TIME in arg1; CorrectDateReceiver sends it empty, so arg1
                // is 0 and the date bar is only redrawn without a new match fetch.
                case DISPLAY_DATE:
                    if (msg.obj != null) {
                        String message = (String) msg.obj;
                        if ("serverTimeThreadStop".equals(message)) {
                            serverTimeThreadRunning = false;
                        }
                    }
                    displayDate(msg.arg1 == GET_MATCHES_AFTER_GET_TIME);
                    break;
                case NEWS_ON_DROP_DOWN:
                    // Both rules must hold: more than STAY_REFRESH_INTERVAL_LIMIT since the last
                    // timed refresh and no drop-down already running; otherwise the request is
                    // ignored.
                    if (System.currentTimeMillis() - lastStayRefreshTimeInMilis > STAY_REFRESH_INTERVAL_LIMIT && !newsListView.isNowScrolling) {
                        lastStayRefreshTimeInMilis = System.currentTimeMillis();
                        newsListView.onDropDown();
                        flagStayRefresh = true;
                    }
                    break;
                case MAKE_TOAST:
                    boolean showToast = true;
                    // Time-fetch error toasts are throttled to at most one per 5000 ms; every
                    // other toast is shown as long as its text is not null.
                    if (msg.arg1 == GET_TIME_ERR_TOAST) {
                        showToast = false;
                        if (System.currentTimeMillis() - lastGetTimeErrMilis > 5000) {
                            showToast = true;
                            lastGetTimeErrMilis = System.currentTimeMillis();
                        }
                    }
                    String toastText = (String) msg.obj;
                    if (toastText != null && showToast) {
                        Util.showOnlyToast(mContext, toastText);
                    }
                    break;
            }
        }
    };

    /**
     * Must run after inflation, since every findViewById here needs the child views; it also
     * starts the first network work, so nothing that depends on these fields may run before
     * onFinishInflate.
     */
    private void init() {
        //初始化2014年6月13日
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, so 5 is the sixth month; the hour, minute and second
        // stay at the moment init runs.
        cal.set(2014, 5, 13);
        tournamentStartDate = cal.getTime();

        //初始化长按监听器
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // parent comes from BaseWidget; forwarding the long press there lets the
                // surrounding container react even when the press lands on a child that would
                // otherwise consume it, and returning false leaves the child's own handling in
                // place.
                if (parent != null) {
                    parent.performLongClick();
                }
                return false;
            }
        };

        //首先获取需要用到的变量
        TEXT_GREEN = getResources().getColor(R.color.text_green);
        // Casts must match the layout's view types, or init fails with a ClassCastException before
        // any listener is set.
        newsRedPoint = (ImageView) findViewById(R.id.newsRedPoint);
        scheduleRedPoint = (ImageView) findViewById(R.id.scheduleRedPoint);

        newsBtn = (LinearLayout) findViewById(R.id.newsBtn);
        newsBtnImage = (ImageView) findViewById(R.id.newsBtnImage);
        newsBtnText = (TextView) findViewById(R.id.newsBtnText);

        scheduleBtn = (LinearLayout) findViewById(R.id.scheduleBtn);
        scheduleBtnImage = (ImageView) findViewById(R.id.scheduleBtnImage);
        scheduleBtnText = (TextView) findViewById(R.id.scheduleBtnText);

        newsLayout = (LinearLayout) findViewById(R.id.newsLayout);
        noMatchesView = (ImageView) findViewById(R.id.noMatchesView);
        scheduleLayout = (RelativeLayout) findViewById(R.id.scheduleLayout);

        dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
        dateLeft = (TextView) findViewById(R.id.dateLeft);
        dateMiddle = (TextView) findViewById(R.id.dateMiddle);
        dateRight = (TextView) findViewById(R.id.dateRight);
        dateTemp1 = (TextView) findViewById(R.id.dateTemp1);
        dateTemp2 = (TextView) findViewById(R.id.dateTemp2);

        themeBtn = (ImageView) findViewById(R.id.themeBtn);
        guessBtn = (ImageView) findViewById(R.id.guessBtn);

        newsListView = (DropDownListView) findViewById(R.id.newsListView);
        matchesListView = (DropDownListView) findViewById(R.id.matchesListView);
        matchesFatherLayout = (FrameLayout) findViewById(R.id.matchesFatherLayout);

        //设置监听器
        newsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (newsRedPoint.getVisibility() == View.VISIBLE) {
                    newsRedPoint.setVisibility(View.GONE);
                }

                scheduleLayout.setVisibility(View.INVISIBLE);
                newsLayout.setVisibility(View.VISIBLE);
                // With FILL_PARENT along the weighted axis, LinearLayout hands out negative
                // leftover space by weight, so the smaller weight gets the larger share: with
                // weights 13 and 32 out of 45, the selected button ends up with 32/45 of the room
                // and the other with 13/45.
                newsBtn.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT,
                        13.0f));
                scheduleBtn.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT,
                        32.0f));
                setNewsBtnGreen();
                setMatchesBtnWhite();
            }
        });
        scheduleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (scheduleRedPoint.getVisibility() == View.VISIBLE) {
                    scheduleRedPoint.setVisibility(View.GONE);
                }
                newsLayout.setVisibility(View.INVISIBLE);
                scheduleLayout.setVisibility(View.VISIBLE);
                newsBtn.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT,
                        32.0f));
                scheduleBtn.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT,
                        13.0f));
                setMatchesBtnGreen();
                setNewsBtnWhite();
            }
        });

        // Every child that could swallow a touch gets the same forwarding listener, so a long
        // press anywhere on the widget reaches parent.
        newsBtn.setOnLongClickListener(longClickListener);
        dateLayout.setOnLongClickListener(longClickListener);
        scheduleBtn.setOnLongClickListener(longClickListener);
        themeBtn.setOnLongClickListener(longClickListener);
        guessBtn.setOnLongClickListener(longClickListener);
        dateLeft.setOnLongClickListener(longClickListener);
        dateMiddle.setOnLongClickListener(longClickListener);
        dateRight.setOnLongClickListener(longClickListener);
        dateTemp1.setOnLongClickListener(longClickListener);
        dateTemp2.setOnLongClickListener(longClickListener);
        noMatchesView.setOnLongClickListener(longClickListener);
        newsLayout.setOnLongClickListener(longClickListener);
        matchesFatherLayout.setOnLongClickListener(longClickListener);

        themeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openThemeAcitivy(mContext);
            }
        });

        guessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openGuessAcitivy(mContext);
            }
        });
        newsListView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // Pulling down refreshes the clock first when it was never set, with a match fetch
                // after it, then starts the news fetch; both calls return at once if their thread
                // is already running.
                if (Util.currentDate == null) {
                    getServerTimeThread(true);
                }
                getServerNewsThread();
            }
        });

        //初始化newsListView的Adapter
        LinkedList<NewsItem> ls = new LinkedList<NewsItem>();
        // The single empty NewsItem acts as a placeholder with a null NewsID, which the handler
        // and the news thread recognize and later remove.
        ls.add(new NewsItem());
        newsAdapter = new NewsAdapter(mContext);
        newsAdapter.setData(ls);
        newsAdapter.setShowNoNewsView(true);
        newsListView.setAdapter(newsAdapter);
        newsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (parent != null) {
                    parent.performLongClick();
                }
                return false;
            }
        });

        //初始化matchesListView的Adapter
        LinkedList<MatchesItem>  mls = new LinkedList<MatchesItem>();
        matchesAdapter = new MatchesAdapter(mContext);
        matchesAdapter.setData(mls);
        matchesListView.setAdapter(matchesAdapter);
        matchesListView.setDividerHeight(0);
        matchesListView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                if (Util.currentDate == null) {
                    getServerTimeThread(true);
                }
                getMatchesThread();
            }
        });
        matchesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (parent != null) {
                    parent.performLongClick();
                }
                return false;
            }
        });

        //时间往前翻一天
        dateLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // displayDate is changed in place by Util and then redrawn; displayDate(true) sees
                // the day differs from displayDateLastTime, clears the list and schedules a fetch.
                Util.setOneDayBefore(displayDate);
                displayDate(true);
            }
        });
        //重新获取今天的比赛结果
        dateMiddle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping today's date only refetches when the list is empty, showing the waiting
                // image while the request runs; a filled list is left as it is.
                if (matchesAdapter.getData().size() == 0) {
                    matchesListView.setVisibility(View.GONE);
                    noMatchesView.setImageResource(R.drawable.nomatches_waiting);
                    noMatchesView.setVisibility(View.VISIBLE);
                    getMatchesThread();
                }
            }
        });
        //时间往后翻一天
        dateRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Util.setOneDayAfter(displayDate);
                displayDate(true);
            }
        });
        //最左边的转换按钮
        dateTemp1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both jump buttons return to the current day, taken from the server clock when
                // known and from the device clock otherwise, and cloned so later paging does not
                // change Util.currentDate.
                if (Util.currentDate == null) {
                    displayDate = new Date();
                }
                else {
                    displayDate = (Date) Util.currentDate.clone();
                }
                displayDate(true);
            }
        });
        //最右边的转换按钮
        dateTemp2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Util.currentDate == null) {
                    displayDate = new Date();
                }
                else {
                    displayDate = (Date) Util.currentDate.clone();
                }
                displayDate(true);
            }
        });

        //注册闹钟接收器和修正时间接收
        registerReceiver();

        //初始化转播新闻信息
        myLastNewsPublishDate = LocalDBUtil.getLastNewsPublishDate();
        myLastNewsDate = LocalDBUtil.getLastNewsDate();
        // Started with getMatches true, so the first match list loads after the clock is known
        // rather than from a guessed date.
        getServerTimeThread(true);       //初始化，服务器获取最新的时间
        getServerNewsThread();           //初始化，服务器获取最新的新闻
    }
    /**
     * Lazily fixes the displayed day the first time it is needed: a clone of the server date when
     * it is known, otherwise the device date, and in both cases moved up to tournamentStartDate if
     * it falls before it. Later calls return the same object until a click handler replaces or
     * shifts it.
     */
    public Date getDisplayDate() {
        if (displayDate == null) {
            if (Util.currentDate != null) {
                if (Util.currentDate.before(tournamentStartDate)) {
                    displayDate = tournamentStartDate;
                }
                else {
                    displayDate = (Date) Util.currentDate.clone();
                }
            }
            else {
                displayDate = new Date();
                if (displayDate.before(tournamentStartDate)) {
                    displayDate = tournamentStartDate;
                }
            }
        }
        return displayDate;
    }
    /**
     * Labels the three visible days around displayDate relative to today, from the server clock or
     * the device clock, shows at most one jump-back button, and when getMatches is true schedules
     * a match fetch for the displayed day.
     */
    public void displayDate(boolean getMatches) {
        getDisplayDate();
        Date currentDateForCompare;
        if (Util.currentDate != null) {
            currentDateForCompare = Util.getDaysAfter(Util.currentDate, 0);
        }
        else {
            currentDateForCompare = Util.getDaysAfter(new Date(), 0);
        }

        dateLeft.setText(Util.getDateString(Util.getDaysAfter(displayDate, -1), currentDateForCompare));
        dateMiddle.setText(Util.getDateString(displayDate, currentDateForCompare));
        dateRight.setText(Util.getDateString(Util.getDaysAfter(displayDate, 1), currentDateForCompare));

        // By compareDate's ordering, dateTemp1 shows when today is not after the day two days
        // before the displayed one, dateTemp2 when today is not before the day two days after it,
        // and neither shows inside that window.
        if (Util.compareDate(currentDateForCompare, Util.getDaysAfter(displayDate, -2)) <= 0) {
            dateTemp1.setVisibility(View.VISIBLE);
            dateTemp2.setVisibility(View.GONE);
        }
        else if (Util.compareDate(currentDateForCompare, Util.getDaysAfter(displayDate, 2)) >= 0) {
            dateTemp1.setVisibility(View.GONE);
            dateTemp2.setVisibility(View.VISIBLE);
        }
        else {
            dateTemp1.setVisibility(View.GONE);
            dateTemp2.setVisibility(View.GONE);
        }
        // A different day clears the old list right away so the previous day's matches never show
        // under the new date; the same day keeps its list while the refresh runs.
        if (getMatches) {
            //如果当前日期与之前的日期不同，
            if (Util.compareDate(displayDateLastTime, displayDate) != 0) {
                //清空当前的数据
                matchesAdapter.getData().clear();
                matchesAdapter.notifyDataSetChanged();
                matchesListView.setVisibility(View.GONE);
                noMatchesView.setImageResource(R.drawable.nomatches_waiting);
                noMatchesView.setVisibility(View.VISIBLE);
                //如果currentDate还没有被设置过，重新获取服务器时间
                if (Util.currentDate == null) {
                    getServerTimeThread(false);
                }
            }
            // Stored as a clone because the click handlers shift displayDate in place, which would
            // otherwise change this copy too and hide the day change.
            displayDateLastTime = (Date) displayDate.clone();
            getMatchesThread();
        }
    }

    /**
     * Returns null for null input and for any parse failure, such as a missing key, a wrong type
     * or a top level that is not an object, and an empty list when TeamList is empty; callers
     * treat null and empty alike. Every field read with getString or getInt is required, so one
     * incomplete team entry drops the whole list.
     */
    private LinkedList<MatchesItem> analyzeMatchJSON(String jsonString) {
        LinkedList<MatchesItem> mls = null;
        if (jsonString == null) return mls;

        mls = new LinkedList<MatchesItem>();
        try {
            JSONTokener jsonParser = new JSONTokener(jsonString);
            JSONObject result = (JSONObject) jsonParser.nextValue();
            JSONArray array = result.getJSONArray("TeamList");
            for (int i = 0; i < array.length(); i++) {
                result = (JSONObject) array.get(i);
                MatchesItem item = new MatchesItem();
                item.HomeTeamName = result.getString("HomeTeamName");
                item.HomeTeamID = result.getString("HomeTeamID");
                item.HomeFlagUrl = result.getString("HomeFlagUrl");
                item.HomeScore = result.getInt("HomeScore");
                item.VisitTeamName = result.getString("VisitTeamName");
                item.VisitTeamID = result.getString("VisitTeamID");
                item.VisitFlagUrl = result.getString("VisitFlagUrl");
                item.VisitScore = result.getInt("VisitScore");
                item.MatchStatus = result.getInt("MatchStatus");
                item.MatchTime = result.getString("MatchTime");
                item.MatchComments = result.getString("MatchComments");
                item.HotlineLink = result.getString("HotlineLink");
                item.ArticleLink = result.getString("ArticleLink");
                mls.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("@@", "解析从服务端返回的赛事, 异常");
            mls = null;
        }
        return mls;
    }
    /**
     * Parses the news list the same way as analyzeMatchJSON, with the same null rules, but also
     * moves the two watermark dates forward and saves them as a side effect, even when the JSON
     * comes from the local cache.
     */
    private LinkedList<NewsItem> analyzeNewsJSON(String jsonString) {
        LinkedList<NewsItem> nls = null;
        if (jsonString == null) return nls;

        nls = new LinkedList<NewsItem>();
        try {
            JSONTokener jsonParser = new JSONTokener(jsonString);
            JSONObject result = (JSONObject) jsonParser.nextValue();
            JSONArray array = result.getJSONArray("NewsList");

            //从服务器上的数据获取最新新闻的时间
            String returnLastNewsDate = result.getString("LastNewsDate");
            // sdf.parse(String) throws on unreadable text, which drops the whole result to null
            // through the catch below.
            Date date = sdf.parse(returnLastNewsDate);
            if (date != null) {
                // The watermark only moves forward; when the newest news is later than the known
                // clock, or the clock was never set, a time refresh starts without fetching
                // matches.
                if (myLastNewsDate == null || Util.compareDate(myLastNewsDate, date) < 0) {
                    myLastNewsDate = date;
                    LocalDBUtil.saveLastNewsDate(date);

                    //如果本地当前时间小于从新闻获取的时间，则去网络获取当前时间
                    if (Util.currentDate == null || Util.compareDate(Util.currentDate, myLastNewsDate) < 0) {
                        getServerTimeThread(false);     //本次不刷新赛事
                    }
                }
            }

            //从服务器上的数据获取爬虫新闻的时间
            String returnLastNewsPublishDate = result.getString("LastNewsPublishDate");
            date = sdf.parse(returnLastNewsPublishDate);
            if (date != null) {
                if (myLastNewsPublishDate == null || Util.compareDate(myLastNewsPublishDate, date) < 0) {
                    myLastNewsPublishDate = date;
                    LocalDBUtil.saveLastNewsPublishDate(date);
                }
            }

            for (int i = 0; i < array.length(); i++) {
                NewsItem item = new NewsItem();
                result = (JSONObject) array.get(i);
                item.NewsID = result.getString("NewsID");
                item.NewsTitle = result.getString("NewsTitle");
                item.NewsPic = result.getString("NewsPic");
                item.NewsContent = result.getString("NewsContent");
                item.NewsURL = result.getString("NewsURL");
                item.NewsPublishDate = result.getString("NewsPublishDate");
                nls.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("@@@", "解析新闻异常！！");
            nls = null;
        }
        return nls;
    }

    /**
     * The only call site of init in this class, so the views are bound exactly when inflation
     * completes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * 功能： 注册闹钟接收器和修正时间接收
     */
    public void registerReceiver() {
        // Receivers are created once and reused, so repeated calls register the same instances
        // rather than new ones.
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
        }
        if (correctDateReceiver == null) {
            correctDateReceiver = new CorrectDateReceiver();
        }
        if (dateChangedReceiver == null) {
            dateChangedReceiver = new DateChangedReceiver();
        }

        // On Android 13 and later the two app-defined actions are registered as not exported, so
        // only broadcasts from this app, including its own alarms, reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only this app's own broadcasts and alarms reach the alarm and date receivers.
            mContext.registerReceiver(alarmReceiver, new IntentFilter("com.nd.android.pandahomex.alarm.test"), Context.RECEIVER_NOT_EXPORTED);
            mContext.registerReceiver(correctDateReceiver, new IntentFilter("action_correct_my_server_time"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(alarmReceiver, new IntentFilter("com.nd.android.pandahomex.alarm.test"));
            mContext.registerReceiver(correctDateReceiver, new IntentFilter("action_correct_my_server_time"));
        }
        // ACTION_TIME_CHANGED is a system broadcast, so it arrives without an export flag on any
        // version.
        mContext.registerReceiver(dateChangedReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
    }

    /**
     * Unregisters all three receivers and drops a pending timed-refresh message so no refresh
     * fires after teardown.
     */
    @Override
    public void onDestory(int screen) {
        super.onDestory(screen);
        unregisterReceiver();
        myHandler.removeMessages(NEWS_ON_DROP_DOWN);
    }
    /**
     * 功能： 注销闹钟接收器和修正时间接收
     */
    public void unregisterReceiver() {
        // The null checks only cover receivers that were never created; a receiver that was
        // created here is passed to unregisterReceiver each time this runs.
        if (alarmReceiver != null) {
            mContext.unregisterReceiver(alarmReceiver);
        }
        if (correctDateReceiver != null) {
            mContext.unregisterReceiver(correctDateReceiver);
        }
        if (dateChangedReceiver != null) {
            mContext.unregisterReceiver(dateChangedReceiver);
        }
    }

    /**
     * 功能： 开启足球赛事的闹钟
     */
    public void startMatchesAlarm() {
        // Takes the saved alarms, finds the earliest MatchTime that is not before now, keeps every
        // alarm sharing that exact time, and schedules one alarm for that group; when nothing is
        // saved or nothing is still ahead, the pending alarm is cancelled.
        List<MatchesItem> list = LocalDBUtil.getAlarms();
        if (list.size() == 0) {
            stopMatchesAlarm(mContext);
            return;
        }

        //获取当前时间
        String now = Util.getRealtimeCurrentDateString();

        int i;
        MatchesItem tempItem;
        MatchesItem resultItem = null;
        List<MatchesItem> resultList = new ArrayList<MatchesItem>();
        // Times are compared as strings, which orders them correctly only while they share the
        // fixed-width yyyy-MM-dd HH:mm:ss form. The first loop stops at the first future entry to
        // seed the result.
        for (i = 0; i < list.size(); i++) {
            tempItem = list.get(i);
            if (tempItem.MatchTime == null) continue;
            if (tempItem.MatchTime.compareTo(now) >= 0) {
                resultItem = tempItem;
                resultList.add(resultItem);
                break;
            }
        }
        // Starts after the seed; with now at 17:00 and times 20:00, 18:00, 18:00 in that order,
        // the seed is 20:00, the second entry replaces it and the third is added, giving both
        // 18:00 matches.
        for (int j = i + 1; j < list.size(); j++) {
            tempItem = list.get(j);
            if (tempItem.MatchTime == null) continue;
            if (tempItem.MatchTime.compareTo(now) >= 0) {
                if (resultItem.MatchTime.compareTo(tempItem.MatchTime) > 0) {
                    resultList.clear();
                    resultItem = tempItem;
                    resultList.add(resultItem);
                }
                else if (resultItem.MatchTime.compareTo(tempItem.MatchTime) == 0) {
                    resultList.add(tempItem);
                }
            }
        }
        // If the first loop found nothing, i equals the list size, the second loop does not run,
        // and the empty list makes the overload cancel the alarm.
        startMatchesAlarm(resultList);
    }
    /**
     * 功能：开启足球赛事的闹钟
     */
    private void startMatchesAlarm(List<MatchesItem> list) {
        //如果传入传来为空，则取消所有的闹钟
        if (list == null || list.size() == 0) {
            // A null or empty list cancels the alarm rather than leaving a stale one in place.
            stopMatchesAlarm(mContext);
            return;
        }
        // A local formatter, separate from the synchronized field, since this runs on the calling
        // thread only.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //需要将服务器时间转换为手机本地时间
        Date serverNow = Util.getRealtimeCurrentDate();
        Date firstMatchTime = null;
        try {
            firstMatchTime = sdf.parse(list.get(0).MatchTime);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Calendar next = Calendar.getInstance();
        // MatchTime is in server time, so the alarm is set at local now plus the server-time gap
        // to the match: with the server at 19:00 and the match at 21:00, it fires two hours from
        // the device's now, whatever its own clock reads.
        next.setTimeInMillis(next.getTimeInMillis() + firstMatchTime.getTime() - serverNow.getTime());

        //构造5个变量序列数组，依次给他们赋值
        int size = list.size();
        String[] MatchTimeArray = new String[size];
        String[] HomeTeamNameArray = new String[size];
        String[] VisitTeamNameArray = new String[size];
        String[] HomeTeamIDArray = new String[size];
        String[] VisitTeamIDArray = new String[size];
        for (int i = 0; i < size; i++) {
            MatchTimeArray[i] = list.get(i).MatchTime;
            HomeTeamNameArray[i] = list.get(i).HomeTeamName;
            VisitTeamNameArray[i] = list.get(i).VisitTeamName;
            HomeTeamIDArray[i] = list.get(i).HomeTeamID;
            VisitTeamIDArray[i] = list.get(i).VisitTeamID;
        }

        // Parallel arrays in the extras carry every match that shares this start time, so
        // AlarmReceiver can notify each one by index when the alarm fires.
        Intent intent = new Intent("com.nd.android.pandahomex.alarm.test");
        intent.putExtra("MatchTime", MatchTimeArray);
        intent.putExtra("HomeTeamName", HomeTeamNameArray);
        intent.putExtra("VisitTeamName", VisitTeamNameArray);
        intent.putExtra("HomeTeamID", HomeTeamIDArray);
        intent.putExtra("VisitTeamID", VisitTeamIDArray);
        // The fixed request code with FLAG_UPDATE_CURRENT keeps a single matching PendingIntent,
        // so each scheduling replaces the previous match alarm instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, Util.MATCHES_ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the wall-clock time computed above.
        alarm.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), sender);
    }
    /**
     * 功能：设置新闻按钮为白底绿字
     */
    private void setNewsBtnWhite() {
        // Guards only on the button; the image and text views are found in the same init pass, so
        // they are non-null whenever the button is.
        if (newsBtn != null) {
            newsBtn.setBackgroundResource(R.drawable.bg_white_bm_left);
            newsBtnImage.setImageResource(R.drawable.icon_green_news);
            newsBtnText.setTextColor(TEXT_GREEN);
        }
    }
    /**
     * 功能：设置新闻按钮为绿底白字
     */
    private void setNewsBtnGreen() {
        if (newsBtn != null) {
            newsBtn.setBackgroundResource(R.drawable.bg_green_bm_left);
            newsBtnImage.setImageResource(R.drawable.icon_white_news);
            newsBtnText.setTextColor(Color.WHITE);
        }
    }
    /**
     * 功能：设置赛事时间表按钮为白底绿字
     */
    private void setMatchesBtnWhite() {
        if (scheduleBtn != null) {
            scheduleBtn.setBackgroundResource(R.drawable.bg_white_bm_right);
            scheduleBtnImage.setImageResource(R.drawable.icon_green_matches);
            scheduleBtnText.setTextColor(TEXT_GREEN);
        }
    }
    /**
     * 功能：设置赛事时间表按钮为绿底白字
     */
    private void setMatchesBtnGreen() {
        if (scheduleBtn != null) {
            scheduleBtn.setBackgroundResource(R.drawable.bg_green_bm_right);
            scheduleBtnImage.setImageResource(R.drawable.icon_white_matches);
            scheduleBtnText.setTextColor(Color.WHITE);
        }
    }

    /**
     * 功能：获取服务器上的时间
     * 如果获取线程正在运行，则不用重复获取
     */
    private void getServerTimeThread(final boolean getmatches) {
        // Runs on the UI thread, so the check and set here cannot race with each other; the flag
        // is cleared when the stop marker reaches the handler.
        if (serverTimeThreadRunning) return;
        serverTimeThreadRunning = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
            String dateFromServer = null;
            // With no network the server call is skipped and the thread goes straight to the
            // saved-time fallback.
            if (Util.isNetworkAvailable(mContext)) {
                dateFromServer = Util.getDateFromServer(mContext);
            }

            Date date = null;
            if (dateFromServer != null) {
                try {
                    date = sdf.parse(dateFromServer);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // A server time replaces the clock even when one was already set; the system millis
            // taken at the same moment let later code add the elapsed time to it.
            if (date != null) {
                //设置当前的时间，并在本地存上一份
                Util.currentDate = date;
                // currentDate and currentDateSystemMilis must be set as a pair and stored
                // together, since the realtime clock is derived from both.
                Util.currentDateSystemMilis = System.currentTimeMillis();
                LocalDBUtil.saveCurrentDate(Util.currentDate, Util.currentDateSystemMilis);
                //设置matchesAdapter中的时间
                matchesAdapter.setCurrentDateTime(
                        (Date) Util.currentDate.clone(),
                        Util.currentDateSystemMilis);
                //设置凌晨十二点的闹钟
                startCorrectDateAlarm(mContext, Util.currentDate);
            }
            else if (Util.currentDate == null) {
                //服务器不可用时，使用本地保存的时间
                Date saved = new Date();
                // The saved time is written into saved, and the saved system millis come back; 0
                // means nothing was stored, so the clock stays unset.
                long savedMilis = LocalDBUtil.getCurrentDate(saved);
                if (savedMilis != 0) {
                    Util.currentDate = saved;
                    Util.currentDateSystemMilis = savedMilis;
                    matchesAdapter.setCurrentDateTime((Date) saved.clone(), savedMilis);
                }
            }
            // Fixes displayDate on this thread before the UI message, so the handler's displayDate
            // sees a day based on the clock just set.
            getDisplayDate();
            Message m = myHandler.obtainMessage();
            m.what = DISPLAY_DATE;
            // Only the callers that want matches set arg1; the news parser and the date-changed
            // receiver differ here, and the news parser passes false.
            if (getmatches) {
                m.arg1 = GET_MATCHES_AFTER_GET_TIME;
            }
            // The marker tells the handler to clear serverTimeThreadRunning on the UI thread, so a
            // new time fetch can start only after this one's result is shown.
            m.obj = "serverTimeThreadStop";
            myHandler.sendMessage(m);
            }
        }).start();
    }
    /**
     * 功能：获取服务器上的新闻
     * 线程执行
     */
    private void getServerNewsThread() {
        // A second call while a fetch is in flight returns at once; the flag is cleared by every
        // NEWS_NOTIFYDATASETCHANGED message, including failure ones.
        if (serverNewsRunning) return;
        serverNewsRunning = true;

        // Checked on the UI thread before the worker starts, and the same value decides whether a
        // failure counts as a network error.
        final boolean network = Util.isNetworkAvailable(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                if (network) {
                    json = Util.getNewsFromServer(mContext, myLastNewsDate, myLastNewsPublishDate, 10);
                }
                LinkedList<NewsItem> nls = analyzeNewsJSON(json);

                // An empty or failed server result falls back to the local cache, but only when
                // the list shows nothing real; the message always goes out so the drop-down header
                // and the running flag are reset.
                if (nls == null || nls.size() == 0) {
                    Message msg = myHandler.obtainMessage();
                    msg.what = NEWS_NOTIFYDATASETCHANGED;
                    boolean noNetworkError = network;
                    // Cached news counts as success even when the network is down; the failure
                    // flag is only set with no network and no usable cache.
                    if (newsAdapter.getShowNoNewsView() || newsAdapter.getCount() == 0) {
                        String cachedJson = LocalDBUtil.getNewsInfo();
                        nls = analyzeNewsJSON(cachedJson);
                        msg.arg1 = LOCAL_NEWS;
                        if (nls != null && nls.size() > 0) {
                            noNetworkError = true;
                        }
                    }
                    msg.obj = nls;
                    if (!noNetworkError) {
                        msg.arg2 = NETWORK_ERR;
                    }
                    myHandler.sendMessage(msg);
                    return;
                }

                //需要对数据就行过滤，如果有重复的情况
                newsAdapter.setShowNoNewsView(false);
                // Live adapter data read from this worker thread; items whose NewsID already
                // appears there are removed from the new batch so they are not prepended twice.
                LinkedList<NewsItem> realData = (LinkedList<NewsItem>) newsAdapter.getData();
                NewsItem newIt;
                // Iterating from the end keeps the indexes still to be checked valid after
                // nls.remove(j) shifts later items down.
                for (int j = nls.size() - 1; j >= 0; j--) {
                    newIt = nls.get(j);
                    for (int i = 0; i < realData.size(); i++) {
                        if (newIt.NewsID != null && newIt.NewsID.equals(realData.get(i).NewsID)) {
                            nls.remove(j);
                            break;
                        }
                    }
                }

                //更新NewsListView
                Message msg = myHandler.obtainMessage();
                msg.what = NEWS_NOTIFYDATASETCHANGED;
                msg.obj = nls;
                myHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 功能：获取服务器上或者本地数据库的赛事
     * 功能：先从服务器获取，如果服务器获取不到，再看本地数据库中有没有timestamp相同的日期
     * 延时500毫秒获取
     */
    private void getMatchesThread() {
        // Debounces fetches: clicks within 500 ms of each other cancel the pending run, so quick
        // paging through days fetches only the last one.
        myHandler.removeCallbacks(getMatchesRunnable);
        myHandler.postDelayed(getMatchesRunnable, 500);
    }

    /**
     * Runs on the UI thread after the delay and starts a worker, which snapshots the displayed day
     * and tags every result message with it.
     */
    public Runnable getMatchesRunnable = new Runnable() {
        @Override
        public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            // Cloned so paging while the request runs cannot change the day used for the request,
            // the cache key and the tag.
            Date searchDate = (Date) getDisplayDate().clone();
            // Same encoding as the handler's check: month index times 100 plus day of month, so a
            // result for an earlier day is dropped if the user has moved on.
            int arg1Value = searchDate.getMonth() * 100 + searchDate.getDate();
            String json = null;
            boolean network = Util.isNetworkAvailable(mContext);
            if (network) {
                json = Util.getMatchesFromServer(mContext, sdf.format(searchDate));
            }
            LinkedList<MatchesItem> mls = analyzeMatchJSON(json);
            // A non-empty list gets an extra item with isRankingBtn set, appended at the end, and
            // the raw JSON is cached under the searched day.
            if (mls != null && mls.size() > 0) {
                MatchesItem object = new MatchesItem();
                object.isRankingBtn = true;
                mls.add(object);

                Message msg = myHandler.obtainMessage();
                msg.what = MATCHES_NOTIFYDATASETCHANGED;
                msg.obj = mls;
                msg.arg1 = arg1Value;
                myHandler.sendMessage(msg);

                LocalDBUtil.saveMatchesInfo(json, searchDate);    //将从服务器上获取的当日赛事保存到数据库中
            }
            else if (matchesAdapter.getCount() == 0) {
                // The cache is only consulted while the list is empty, so a failed refresh never
                // replaces matches already on screen with older cached ones.
                String cachedJson = LocalDBUtil.getMatchesInfo(searchDate);
                mls = analyzeMatchJSON(cachedJson);
                if (mls != null && mls.size() > 0) {
                    MatchesItem object = new MatchesItem();
                    object.isRankingBtn = true;
                    mls.add(object);

                    Message ms = myHandler.obtainMessage();
                    ms.what = MATCHES_NOTIFYDATASETCHANGED;
                    ms.arg1 = arg1Value;
                    ms.obj = mls;
                    myHandler.sendMessage(ms);
                }
                else {
                    // No data and no cache still sends a message with no list, so the handler ends
                    // any drop-down and shows the empty-day image; NETWORK_ERR is set only when
                    // there was no network.
                    Message m = myHandler.obtainMessage();
                    m.what = MATCHES_NOTIFYDATASETCHANGED;
                    m.arg1 = arg1Value;
                    if (!network) {
                        m.arg2 = NETWORK_ERR;
                    }
                    myHandler.sendMessage(m);
                }

            }
            else {
                // Nothing new arrived but the list already has data: the message keeps that data
                // and only ends the drop-down, with NETWORK_ERR when the network was down.
                Message m = myHandler.obtainMessage();
                m.what = MATCHES_NOTIFYDATASETCHANGED;
                m.arg1 = arg1Value;
                if (!network) {
                    m.arg2 = NETWORK_ERR;
                }
                myHandler.sendMessage(m);
            }
            }
        }).start();
        }
    };

    /**
     * 功能： 请求主动刷新新闻
     * 注意        每隔半小时，允许主动刷新一次
     */
    public void doStayRefreshNews() {
        // The handler applies the half-hour limit; this only queues the request one second out.
        myHandler.sendEmptyMessageDelayed(NEWS_ON_DROP_DOWN, STAY_REFRESH_INTERVAL);
    }

    @Override
    public void onLauncherInvoke(int type, int screen) {
        // Every call queues a timed-refresh request; the handler's interval check decides whether
        // it actually refreshes.
        doStayRefreshNews();
    }

    /**
     * Receives both fired match alarms, which carry the MatchTime arrays, and add or delete
     * requests, which carry AddDeleteAlarm and the AD extras; one broadcast may carry either or
     * both.
     */
    class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新一次比赛的数据
            Message msgRefreshAlarm = myHandler.obtainMessage();
            msgRefreshAlarm.what = MATCHES_NOTIFYDATASETCHANGED;
            // No obj is attached, so after 400 ms the handler only redraws the current list for
            // the displayed day.
            msgRefreshAlarm.arg1 = getDisplayDate().getMonth() * 100 + getDisplayDate().getDate();
            myHandler.sendMessageDelayed(msgRefreshAlarm, 400);

            // All widget instances receive the broadcast, but only the one whose id matches
            // Util.getAvailableWidgetId shows notifications, edits stored alarms and reschedules,
            // so none of this is done twice.
            if (getWidgetId() == Util.getAvailableWidgetId()) {
                String[] matchTime = intent.getStringArrayExtra("MatchTime");
                String addDeleteAlarm = intent.getStringExtra("AddDeleteAlarm");
                // Each fired match gets a notification and is removed from the stored alarms by
                // team ids and time, so the reschedule below moves on to later matches.
                if (matchTime != null) {
                    String[] homeTeamName = intent.getStringArrayExtra("HomeTeamName");
                    String[] visitTeamName = intent.getStringArrayExtra("VisitTeamName");
                    String[] homeTeamID = intent.getStringArrayExtra("HomeTeamID");
                    String[] visitTeamID = intent.getStringArrayExtra("VisitTeamID");

                    for (int i = 0; i < matchTime.length; i++) {
                        String notificationText = String.format(mContext.getString(R.string.alarm_notify_comtent), matchTime[i], homeTeamName[i], visitTeamName[i]);
                        Util.showNotification(mContext, notificationText, true);

                        MatchesItem item = new MatchesItem();
                        item.HomeTeamID = homeTeamID[i];
                        item.VisitTeamID = visitTeamID[i];
                        item.MatchTime = matchTime[i];
                        LocalDBUtil.deleteAlarm(item);
                    }
                }
                // DeleteAlarm removes the entry; AddAlarm stores it only when its time is still
                // later than the realtime clock string, and otherwise reports it as expired.
                if (addDeleteAlarm != null) {
                    String time = intent.getStringExtra("ADMatchTime");
                    String hID = intent.getStringExtra("ADHomeTeamID");
                    String vID = intent.getStringExtra("ADVisitTeamID");
                    String hName = intent.getStringExtra("ADHomeTeamName");
                    String vName = intent.getStringExtra("ADVisitTeamName");
                    MatchesItem item = new MatchesItem();
                    item.MatchTime = time;
                    item.HomeTeamID = hID;
                    item.VisitTeamID = vID;
                    item.HomeTeamName = hName;
                    item.VisitTeamName = vName;
                    //传送信息到UI线程，说明闹钟监听成功了
                    Message msg = myHandler.obtainMessage();
                    msg.what = MAKE_TOAST;
                    if ("DeleteAlarm".equals(addDeleteAlarm)) {
                        LocalDBUtil.deleteAlarm(item);
                        msg.obj = mContext.getString(R.string.alarm_deleted);
                    }
                    else if ("AddAlarm".equals(addDeleteAlarm)) {
                        if (Util.getRealtimeCurrentDateString().compareTo(time) < 0) {
                            LocalDBUtil.addAlarm(item);
                            msg.obj = mContext.getString(R.string.alarm_added);
                        }
                        else {
                            msg.obj = mContext.getString(R.string.alarm_expired);
                        }
                    }
                    myHandler.sendMessage(msg);
                }
                // Always rescheduled after handling, so the pending alarm matches the stored
                // alarms after any change.
                startMatchesAlarm();        //重新设置闹铃
            }
        }
    }
    /**
     * Fired by the alarm startCorrectDateAlarm sets; it moves the stored clock to the next
     * midnight and sets the alarm again for the day after.
     */
    class CorrectDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a clock there is nothing to move forward, so the broadcast is ignored.
            if (Util.currentDate == null) return;
            // The same single-instance check as AlarmReceiver keeps several widgets from each
            // advancing the shared clock.
            if (getWidgetId() == Util.getAvailableWidgetId()) {
                //将本地保存的时间修正到下一天的零点
                long next = Util.currentDate.getTime() +
                        (24 - Util.currentDate.getHours()) * 60 * 60 * 1000 -
                        Util.currentDate.getMinutes() * 60 * 1000 -
                        Util.currentDate.getSeconds() * 1000;
                // Moves the clock to the start of the next day, leaving milliseconds aside: at
                // 22:30:15 it adds 2 hours, then takes off 30 minutes and 15 seconds, landing on
                // 00:00:00. The date is changed in place and re-paired with the current system
                // millis.
                Util.currentDate.setTime(next);
                Util.currentDateSystemMilis = System.currentTimeMillis();
                LocalDBUtil.saveCurrentDate(Util.currentDate, Util.currentDateSystemMilis);

                //在原有matchesAdapter中重新设置时间
                matchesAdapter.setCurrentDateTime(
                        (Date) Util.currentDate.clone(),
                        Util.currentDateSystemMilis);
                // An empty DISPLAY_DATE redraws the date bar for the new day without fetching
                // matches, since arg1 is 0.
                myHandler.sendEmptyMessage(DISPLAY_DATE);
                //设置凌晨十二点的闹钟
                startCorrectDateAlarm(context, Util.currentDate);
            }
        }
    }
    /**
     * A change to the device clock breaks the pairing between Util.currentDate and the stored
     * system millis, so the time is fetched again and the matches reloaded.
     */
    class DateChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getWidgetId() == Util.getAvailableWidgetId()) {
                // Returns at once if a time fetch is already running, so repeated clock changes do
                // not start parallel threads.
                getServerTimeThread(true);
            }
        }
    }
}
