/*
 * Shared helpers for the widget: server endpoint paths, intent extra keys, day-level date
 * arithmetic and formatting, a clock corrected by a stored reference time, signed HTTP POST
 * requests, launching other activities, an alert with vibration and sound, and a list of widget
 * ids. Each request method builds a params map and passes it to appendCommonInfo. That method
 * fills and caches the device fields in static strings and adds an MD5 Sign; the request is then
 * posted and the raw JSON text is returned. getRealtimeCurrentDate reads the static pair
 * currentDate and currentDateSystemMilis, and all state here is static and shared across the
 * process.
 */
package com.nd.hilauncherdev.widget.worldcup.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.hilauncherdev.widget.worldcup.R;
import com.solvelia.ad.helper.HttpCommon;

import java.lang.reflect.Method;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 工具类
 */
public class Util {

	// 主站地址
	public static final String MAIN_URL = "http://pandahome.example/";

	/**
	 * Each path is appended to MAIN_URL by a request method: ACTION_GET_DATE by getDateFromServer,
	 * ACTION_GET_MATCHES by getMatchesFromServer, ACTION_GET_NEWS by getNewsFromServer.
	 */
	public static final String ACTION_GET_DATE = "action.ashx/commonaction/1";
	public static final String ACTION_RANKING = "activity.ashx/worldcupscore";// 竞猜排名,参数
	public static final String ACTION_GET_MATCHES = "action.ashx/soonaction/3000";
	public static final String ACTION_GET_NEWS = "action.ashx/soonaction/3001";
	public static final String ACTION_GUESS = "activity/WorldCup.aspx";
	/**
	 * openThemeAcitivy fills both %s slots with THEME_TITLE through String.format.
	 */
	public static final String ACTION_THEME = "iphonetheme/TagListV3.aspx?action=tag&title=%s&tagid=10984&tagName=%s&mt=4&placeid=30000160";
	// 揭晓提示的 AlarmManager类的action
	public static final String ALARM_ACTION = "com.nd.android.pandahomex.alarm.test";
	public static final String RESULT_CODE = "resultCode";
	public static final String THEME_TITLE = "世界杯主题专区";

	// 一天的毫秒数
	public static long ONE_DAY = 24 * 3600 * 1000;

	public static final String CHARSET_UTF_8 = "UTF-8";

	// 当前系统时间
	public static Date currentDate;

	// 记录currentDate时的系统毫秒数
	public static long currentDateSystemMilis = 0;

	// widget的id数组
	// 目的是为了在需要时, 正好有一个可用的id
	public static ArrayList<Integer> widgetIdArray = new ArrayList<Integer>();

	// 请求签名密钥
	public static final String REQUEST_KEY = "YOUR_REQUEST_KEY";
	/**
	 * PID and MT lead the string hashed in appendCommonInfo, so changing either changes every
	 * request's Sign.
	 */
	public static final String PID = "6"; // 产品id
	public static final String MT = "4"; // 客户端类型
	/**
	 * These stay null until appendCommonInfo first runs. After that each holds its URL-encoded
	 * value and is reused for every later request in the process.
	 */
	public static String DivideVersion; // 版本号
	public static String SupPhone; // 客户端型号
	public static String SupFirm; // 操作系统版本
	public static String IMEI; // 手机唯一序列号
	public static String IMSI; // SIM卡的IMSI
	public static String CUID; // 渠道id
	/**
	 * Encoded once at class load. It is both hashed into Sign and sent as a parameter.
	 */
	public static final String ProtocolVersion = HttpCommon
			.utf8URLencode("1.0");

	public static final String EXTRA_MATCHTIME = "MatchTime";
	public static final String EXTRA_HOMETEAMID = "HomeTeamID";
	public static final String EXTRA_VISITTEAMID = "VisitTeamID";
	public static final String EXTRA_HOMETEAMNAME = "HomeTeamName";
	public static final String EXTRA_VISITTEAMNAME = "VisitTeamName";

	public static final String EXTRA_AD_MATCHTIME = "ADMatchTime";
	public static final String EXTRA_AD_HOMETEAMID = "ADHomeTeamID";
	public static final String EXTRA_AD_VISITTEAMID = "ADVisitTeamID";
	public static final String EXTRA_AD_HOMETEAMNAME = "ADHomeTeamName";
	public static final String EXTRA_AD_VISITTEAMNAME = "ADVisitTeamName";

	public static final String EXTRA_ADD_OR_DELETE_ALARM = "AddDeleteAlarm";
	public static final String VALUE_ADD_ALARM = "AddAlarm";
	public static final String VALUE_DELETE_ALARM = "DeleteAlarm";

	public static final String EXTRA_WDIGET_ID = "widgetId";

	// 新闻列表的最大显示数量
	public static final int NEWS_DISPLAY_MAX_COUNT = 15;
	
	//日期校准alarm的内部广播id
	public static final int DATE_CORRECT_ALARM_REQUEST_CODE = 1998; 
	public static final int MATCHES_ALARM_REQUEST_CODE = 1999; 
	
	//日期校准alarm广播的action
	public static final String ACTION_CORRECT_DATE = "action_correct_my_server_time";

	// 自己维护一个Toast; 阻止用户疯狂点击时, Toast也会重复显示多次问题
	public static Toast toast;

	/**
	 * 单例模式 ：只生成一个SimpleDateFormat，避免占用过多内存
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss") {
		// Used by the widget's threads and the UI thread: one parse or format at a time.
		@Override
		public synchronized StringBuffer format(Date date, StringBuffer to, FieldPosition pos) {
			// Both overrides lock this one shared instance, so concurrent calls run one at a time.
			// DateFormat's format(Date) and parse(String) delegate to these overloads, so they are
			// covered too.
			return super.format(date, to, pos);
		}

		@Override
		public synchronized Date parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	};

	/**
	 * 按日期比较date1与date2(忽略时分秒). date1较大时返回正数, 相等时返回0, date1较小时返回负数;
	 * 任一参数为null时返回-1
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int compareDate(Date date1, Date date2) {
		// Day order comes from comparing "yyyy-MM-dd" strings, where fixed-width, zero-padded
		// fields make text order match date order. For example, "2012-06-09" vs "2012-06-12" gives
		// a negative value. The result is String.compareTo's difference, not just -1, 0 or 1.
		int result = -1;
		if (date1 == null || date2 == null) {	
			return -1;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");	
		String strDate1 = sdf.format(date1);
		String strDate2 = sdf.format(date2);
		result = strDate1.compareTo(strDate2);
		return result;
	}

	/**
	 * 如果date参数为"2012-6-12 6:00:00", 返回"6.12"
	 * 如果date == today, 返回"今日"
	 * 
	 */
	public static String getDateString(Date date, Date today) {
		String result = null;
		if (date == null || today==null) {
			return null;
		}
		// 年，月，日都相等
		if (compareDate(date, today) == 0) {
			result = "今日";
		} else {

			SimpleDateFormat formatter = new SimpleDateFormat("M.d");
			result = formatter.format(date);
		}
		return result;
	}

	/** 给定date加1天(也调整一下时分秒) */
	public static void setOneDayAfter(Date date) {
		if (date != null) {
			// This changes the caller's Date in place: add 24 h, then move to 00:00:01 of that
			// local day. For example, 2012-06-12 18:30 becomes 2012-06-13 00:00:01. The setters
			// leave milliseconds as they were.
			date.setTime(date.getTime() + ONE_DAY);
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(1);
		}
	}

	/** 给定date减1天(也调整一下时分秒) */
	public static void setOneDayBefore(Date date) {
		if (date != null) {
			// Mirror of setOneDayAfter. For example, 2012-06-12 09:00 becomes 2012-06-11 00:00:01,
			// in place.
			date.setTime(date.getTime() - ONE_DAY);
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(1);
		}
	}

	/** 给定date加n天, 返回新的date(也调整一下时分秒) */
	public static Date getDaysAfter(Date date, int n) {
		Date resultDate = null;
		if (date == null) {
			return null;
		}

		// The input is not modified. ONE_DAY is a long, so the product is computed in long
		// arithmetic. n may be zero or negative; for example, n=3 from 2012-06-12 15:00 gives
		// 2012-06-15 00:00:01.
		resultDate = new Date(date.getTime() + ONE_DAY * n);
		resultDate.setHours(0);
		resultDate.setMinutes(0);
		resultDate.setSeconds(1);

		return resultDate;
	}
	
	public static void showNotification(Context ctx, String eventName, boolean playRing){
			
		//震动
		Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 500 ms, then optionally plays the default notification sound, then shows a
		// dialog with eventName that stays open until the button is pressed.
		vibrator.vibrate(500);
		
		//播放声音
		Ringtone ringtone = null;
		if(playRing){
			Uri ringUri2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);    
			ringtone = RingtoneManager.getRingtone(ctx, ringUri2);
			ringtone.play();
		}
		
		//显示对话框, 手动关闭对话框
		AlertDialog.Builder result = new AlertDialog.Builder(ctx);
		// An anonymous class can capture only final locals, hence this copy. It is null when
		// playRing is false.
		final Ringtone ringtone1 = ringtone; //为了ringtone能在内部类中使用， 要声明为final
		result
				.setTitle(R.string.reminder_title)
				.setMessage(eventName)
				.setPositiveButton(R.string.reminder_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try{
									dialog.dismiss();
									// The button closes the dialog and stops the sound if it is
									// still playing. Errors are only printed.
									if(ringtone1!=null && ringtone1.isPlaying()){
										ringtone1.stop();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								
							}
						});
		AlertDialog commonDialog = result.create();
		// The system-alert window type lets the dialog appear from a non-Activity context. Android
		// requires the overlay permission for this type.
		commonDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		commonDialog.show();
		
	}

	/**
	 * 给请求参数增加公共参数项
	 * 
	 * @param paramsMap
	 * @param ctx
	 * @param jsonParams
	 *            需要签名的json格式字符串
	 */
	public static void appendCommonInfo(HashMap<String, String> paramsMap,
			Context ctx, String jsonParams) {
		// A null map returns with nothing added. A null jsonParams is treated as "" so the
		// concatenation below still works.
		if (paramsMap == null) {
			return;
		}

		if (jsonParams == null) {
			jsonParams = "";
		}

		try {
			// Each device field is looked up and URL-encoded on the first call only, then cached
			// in the static fields.
			if (DivideVersion == null) {
				DivideVersion = HttpCommon.utf8URLencode(Util.getDivideVersion(ctx));
			}
			if (SupPhone == null) {
				SupPhone = HttpCommon.utf8URLencode(android.os.Build.MODEL);
			}
			if (SupFirm == null) {
				SupFirm = HttpCommon.utf8URLencode(android.os.Build.VERSION.RELEASE);
			}
			if (IMEI == null) {
				IMEI = HttpCommon.utf8URLencode(Util.getIMEI(ctx));
			}
			if (IMSI == null) {
				IMSI = HttpCommon.utf8URLencode(Util.getIMSI(ctx));
			}
			if (CUID == null) {
				CUID = HttpCommon.utf8URLencode(Util.getCUID(ctx));
			}

			// Sign is the MD5 hex of, in order: PID, MT, the six encoded device fields,
			// ProtocolVersion, jsonParams exactly as passed (callers pass it already URL-encoded),
			// then REQUEST_KEY. REQUEST_KEY is hashed but never put in the map.
			String Sign = DigestUtils.md5Hex(PID + MT + DivideVersion + SupPhone
					+ SupFirm + IMEI + IMSI + CUID + ProtocolVersion
					+ jsonParams + REQUEST_KEY);

			paramsMap.put("PID", PID);
			paramsMap.put("MT", MT);
			paramsMap.put("DivideVersion", DivideVersion);
			paramsMap.put("SupPhone", SupPhone);
			paramsMap.put("SupFirm", SupFirm);
			paramsMap.put("IMEI", IMEI);
			paramsMap.put("IMSI", IMSI);
			paramsMap.put("CUID", CUID);
			paramsMap.put("ProtocolVersion", ProtocolVersion);
			paramsMap.put("Sign", Sign);
		} catch (Exception e) {
			// The puts come after the hash, so a failure in a lookup or in hashing returns a map
			// with none of the common fields. Fields cached before the failure remain set.
			e.printStackTrace();
		}
	}

	/**
	 * 获取IMEI
	 * 
	 * @return
	 */
	public static String getIMEI(final Context ctx) {

		// Returns "91" when ctx is null, when the device id is null or empty, or when the lookup
		// throws, for example a SecurityException without the phone-state permission.
		if (ctx == null) {
			return "91";
		}

		String IMEI = "91";

		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
			if (IMEI == null || "".equals(IMEI)) {
				IMEI = "91";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return IMEI;
	}

	/**
	 * 获取sim卡的IMSI
	 * 
	 * @return
	 */
	public static String getIMSI(final Context ctx) {

		if (ctx == null) {
			return "91";
		}
		String IMSI = "91";

		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Subscriber id, with the same "91" fallback rules as getIMEI.
			IMSI = tm.getSubscriberId();
			if (IMSI == null || "".equals(IMSI)) {
				IMSI = "91";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return IMSI;
	}

	/**
	 * 获取渠道ID
	 * 
	 * @return
	 */
	public static String getCUID(final Context ctx) {

		if (ctx == null) {
			return "";
		}
		String CUID = "";

		try {
			// Loads a class by name and invokes its static getCUID(Context) reflectively. invoke
			// ignores its first argument for static methods. A missing class or method, or any
			// other failure, leaves "".
			Class clazz = ctx.getClassLoader().loadClass(
					"com.nd.analytics.NdAnalytics");
			Method method = clazz.getDeclaredMethod("getCUID",
					new Class[] { Context.class });
			Object result = method.invoke(clazz, new Object[] { ctx });
			CUID = (String) result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return CUID;
	}

	/**
	 * 获取软件分发版本
	 * 
	 * @return
	 */
	public static String getDivideVersion(Context context) {

		String IMSI = "";

		try {
			// Reads versionName of another installed package. If that package is not installed, or
			// the context is null, the exception is caught and "" is returned.
			PackageInfo packageinfo = context.getPackageManager()
					.getPackageInfo("com.nd.android.pandahome2",
							PackageManager.GET_META_DATA);
			IMSI = packageinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return IMSI;
	}
	
	/**
	 * 从服务端获取服务器时间字符串( "2012-06-06 09:22:00"). 异常时, 返回null
	 * @return
	 */
	public static String getDateFromServer(Context ctx){
		String result = null;
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Signs with an empty JSON string and posts without a body. The response must be a JSON
		// object holding CurrentDateTime.
		Util.appendCommonInfo(paramsMap, ctx.getApplicationContext(), "");
		HttpCommon httpCommon = new HttpCommon(Util.MAIN_URL+Util.ACTION_GET_DATE);
		String JSON = httpCommon.getResponseAsCsResultPost(paramsMap, null).getResponseJson();
		
		if (JSON != null) {
			try {
				JSONTokener jsonParser = new JSONTokener(JSON);
				// A reply that is an array or a scalar throws ClassCastException here. It is
				// caught like any other parse error, leaving result null.
				JSONObject jsonObject = (JSONObject)jsonParser.nextValue();
				result = jsonObject.getString("CurrentDateTime");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("@@", "解析服务端返回的时间, 异常");
			}
		}else{
			return null;
		}
		
		return result;
	}

	/**
	 * 返回当前实时时间的字符串( "2012-06-12 06:00:00")
	 * 
	 * @return
	 */
	public static String getRealtimeCurrentDateString() {
		Date date = getRealtimeCurrentDate();
		// Formats through the shared, synchronized sdf as "yyyy-MM-dd HH:mm:ss".
		return sdf.format(date);
	}

	/**
	 * 新闻数据
	 * 
	 * @param ctx
	 * @param lastNewsDate
	 *            最新一条新闻的发布日期 (如果第一次加载新闻,传入null)
	 * @param lastNewsPublishDate
	 *            最新一条新闻的泡泡社区发布时间 (如果第一次加载新闻, 传入null)
	 * @param num
	 *            访问接口时, 下拉的总条数
	 * @return
	 */
	public static String getNewsFromServer(Context ctx, Date lastNewsDate,
			Date lastNewsPublishDate, int num) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		String encodeJSON = "";
		// Builds {"LastNewsDate", "LastNewsPublishDate", "Number"}, leaving out each date that is
		// null (a first load). The encoded text is passed to appendCommonInfo for the Sign and
		// also sent as the request body.
		JSONObject ndJSON = new JSONObject();

		try {
			if (lastNewsDate != null) {
				ndJSON.put("LastNewsDate", sdf.format(lastNewsDate));
			}
			if (lastNewsPublishDate != null) {
				ndJSON.put("LastNewsPublishDate",
						sdf.format(lastNewsPublishDate));
			}
			
			ndJSON.put("Number", num);
			encodeJSON = ndJSON.toString();
			encodeJSON = HttpCommon.utf8URLencode(encodeJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Util.appendCommonInfo(paramsMap, ctx.getApplicationContext(),
				encodeJSON);

		HttpCommon httpCommon = new HttpCommon(Util.MAIN_URL
				+ Util.ACTION_GET_NEWS);
		// Returns the response text unparsed. Handling a null response is left to the caller.
		String JSON = httpCommon.getResponseAsCsResultPost(paramsMap, encodeJSON).getResponseJson();

		return JSON;
	}

	/**
	 * 从服务端获取对阵信息
	 * 
	 * @param matchesDate
	 *            "2012-06-13"
	 * @return 服务端返回的JSON字符串
	 */
	public static String getMatchesFromServer(Context ctx, String matchesDate) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		// 查询子表中球队信息所需要的日期.
		String encodeJSON = "";
		JSONObject ndJSON = new JSONObject();

		try {
			// The body is {"SearchDate": matchesDate}, URL-encoded, then signed and posted the
			// same way as in getNewsFromServer.
			ndJSON.put("SearchDate", matchesDate);
			
			encodeJSON = ndJSON.toString();
			encodeJSON = HttpCommon.utf8URLencode(encodeJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Util.appendCommonInfo(paramsMap, ctx.getApplicationContext(),
				encodeJSON);

		HttpCommon httpCommon = new HttpCommon(Util.MAIN_URL
				+ Util.ACTION_GET_MATCHES);
		String JSON = httpCommon.getResponseAsCsResultPost(paramsMap, encodeJSON).getResponseJson();

		return JSON;

	}

	/**
	 * 打开新闻window
	 * 
	 * @param newsURL
	 */
	public static void openNewsURL(String newsURL, Context ctx) {
		// Only URLs starting with "http" are opened, which includes https; anything else is
		// ignored. NEW_TASK is needed when ctx is not an Activity.
		if (newsURL != null && newsURL.startsWith("http")) {
			Uri uri = Uri.parse(newsURL);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(it);
		}
	}

	/**
	 * 判断当前网络是否可用
	 * @param context
	 * */
	public static boolean isNetworkAvailable(Context context) {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// Returns true as soon as any network reports CONNECTED, and false if the manager or
			// its list is missing.
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						break;
					}
				}
			}
		}

		return connected;
	}

	/**
	 * 打开世界杯主题专区
	 */
	public static void openThemeAcitivy(Context ctx) {
		// Both %s slots become THEME_TITLE. The intent names an explicit activity in another
		// package and passes the extras it reads.
		String postUrl = MAIN_URL
				+ String.format(ACTION_THEME, THEME_TITLE, THEME_TITLE);

		Intent intent = new Intent();
		intent.setClassName("com.nd.android.pandahome2",
				"com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity");
		intent.putExtra("evenPlanType", 1);
		intent.putExtra("evenPlanTitle", "世界杯主题专区");
		intent.putExtra("evenPlanPostUrl", postUrl);
		intent.putExtra("isBackToThemeShop", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);

	}

	/**
	 * 竞猜页面
	 * 
	 * @param ctx
	 */
	public static void openGuessAcitivy(Context ctx) {
		String postUrl = MAIN_URL + ACTION_GUESS;

		Intent intent = new Intent();
		intent.setClassName("com.nd.android.pandahome2",
				"com.nd.hilauncherdev.menu.personal.icompaign.ForwordCompaignActivity");
		intent.putExtra("postUrl", postUrl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 添加由系统系统返回的id到数组中
	 * @param id
	 */
	public static void addWidgetId(int id) {
		// The list holds boxed Integers, so contains matches by value and a duplicate id is not
		// added again.
		if (!widgetIdArray.contains(id)) {
			widgetIdArray.add(id);
		}
	}

	/**
	 * 返回可用的一个widgetid
	 * @return
	 */
	public static int getAvailableWidgetId() {
		if (widgetIdArray != null && widgetIdArray.size() > 0) {
			// Returns the earliest id still stored, or -1 when the list is empty.
			return widgetIdArray.get(0);
		}
		return -1;
	}

	/**
	 * 把已经删除的id从widgetarray中删除,只要已经删除的id不能再手工添加, 就不会有重复的id
	 * @param id
	 */
	public static void removeWidgetId(int id) {
		// Integer.valueOf selects remove(Object). A plain int would call remove(int index) and
		// delete by position instead.
		widgetIdArray.remove(Integer.valueOf(id));
	}

	/**
	 * 重复点击提示框时, 修改Toast的text, 防止出现多个Toast
	 * 
	 * @param mContext
	 * @param str
	 */
	 public static void showOnlyToast(Context mContext, String str){
         // One Toast is reused: later calls replace its text and show it again. It is built on the
         // application context, so this static field never holds an Activity.
         if(toast==null){
        	 toast = Toast.makeText(mContext.getApplicationContext(), str, Toast.LENGTH_SHORT);
         }else{
                 toast.setText(str);
         }
         toast.show();
 	}

	
	/**
	 * 返回系统绝对时间(相对于本地系统毫秒)
	 * @return
	 */
	public static Date getRealtimeCurrentDate(){
		Date date;
		if(currentDate != null){
			// Cloned so callers cannot alter currentDate. The result is currentDate plus (now −
			// currentDateSystemMilis); for example, a reference of 10:00:00 read 90 s later gives
			// 10:01:30. With no currentDate, the stored millis are reset to now, so the result is
			// the local clock.
			date = (Date)currentDate.clone();
		}else{
			date = new Date();
			currentDateSystemMilis = System.currentTimeMillis();
		}
		
		date.setTime(date.getTime() + System.currentTimeMillis() - currentDateSystemMilis);	
		return date;
	}

}
