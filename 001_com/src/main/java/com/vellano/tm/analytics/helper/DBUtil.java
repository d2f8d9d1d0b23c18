/*
 * Records page and resource events as rows in two SQLite tables and uploads them as JSON to a
 * stats server. The public builders return raw SQL strings, WHERE clauses and ContentValues for
 * callers to run: a page-start row, then request, data-fill, show and click rows, which are later
 * updated in place. postData reads the rows, groups them by sessionId into one JSON item per
 * session, posts them and deletes them only when the server reports success. Click records for the
 * CPC table are posted at once by postCpcDataOnRealTime, or queued in events_cpc and later flushed
 * by postCpcDataOnStart. Every upload path first calls checkTerminalID and gives up when no
 * terminal id can be obtained.
 */
package com.vellano.tm.analytics.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.vellano.tm.analytics.data.DataBase;
import com.vellano.tm.analytics.data.ItemInfo;
import com.solvelia.ad.helper.HttpCommon;
import com.solvelia.ad.helper.ServerResultHeader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and constants; all persistent state lives in DataBase and in the
 * terminal id kept by HttpCommon.
 */
public class DBUtil {
	
	public static final String Events_Table="events";
	public static final String Events_CPC_Table="events_cpc";
	
	/**
	 * Page-start rows from getPageStartSql leave resId at its default 0, which postData uses to
	 * tell them apart from resource rows; a time of -1 means the time was never set.
	 */
	public static final String createEventTable = "CREATE TABLE IF NOT EXISTS " + Events_Table + " ("
			+ "_id INTEGER PRIMARY KEY,"
			+ "pageId INTEGER,"
			+ "posId INTEGER NOT NULL DEFAULT -1,"
			+ "resId INTEGER NOT NULL DEFAULT 0,"
			+ "sourceId INTEGER NOT NULL DEFAULT 0,"
			+ "netMode INTEGER NOT NULL DEFAULT -1,"
			+ "startShowTime INTEGER NOT NULL DEFAULT -1,"
			+ "endShowTime INTEGER NOT NULL DEFAULT -1,"
			+ "type INTEGER NOT NULL DEFAULT 0,"
			+ "resType INTEGER NOT NULL DEFAULT -1,"
			+ "sessionId INTEGER NOT NULL DEFAULT -1"
			+ ");";
	
	/**
	 * No timestamps are stored here, so the flush path stamps each queued click with the time of
	 * upload.
	 */
	public static final String createCpcEventTable = "CREATE TABLE IF NOT EXISTS " + Events_CPC_Table + " ("
			+ "_id INTEGER PRIMARY KEY,"
			+ "posId INTEGER NOT NULL DEFAULT -1,"
			+ "resId INTEGER NOT NULL DEFAULT 0,"
			+ "sourceId INTEGER NOT NULL DEFAULT 0,"
			+ "netMode INTEGER NOT NULL DEFAULT -1,"
			+ "resType INTEGER NOT NULL DEFAULT -1"
			+ ");";
	
	
	/**
	 * Values written to the type column; a TYPE_REQUEST row is later switched to TYPE_DATA_FILL
	 * through getUpdateDataFillEventWhereSql together with getDataFillEventValues.
	 */
	public static final int TYPE_REQUEST = 255;
	public static final int TYPE_DATA_FILL = 256;
	public static final int TYPE_SHOW = 1;
	public static final int TYPE_CLICK = 2;
	
	
	/**
	 * Values are formatted straight into the SQL text, and the column list must stay in the same
	 * order as the values; both time columns keep their default of -1.
	 */
	public static String getInsertRequestEventSql(int pageId, int posId, int resId, int resType, long sessionId, int sourceId) {
		return String.format("insert into %s(%s, %s, %s, %s, %s, %s, %s) values(%d, %d, %d, %d, %d, %d,%d)", 
				Events_Table,
				"pageId", 
				"posId",
				"resId",
				"resType",
				"sessionId",
				"sourceId",
				"type",
				pageId,
				posId,
				resId,
				resType,
				sessionId,
				sourceId,
				TYPE_REQUEST
				);
	}
	
	public static String getInsertDataFillEventSql(int pageId, int posId, int resId, int resType, long sessionId, int sourceId) {
		return String.format("insert into %s(%s, %s, %s, %s, %s, %s, %s) values(%d, %d, %d, %d, %d, %d,%d)", 
				Events_Table,
				"pageId", 
				"posId",
				"resId",
				"resType",
				"sessionId",
				"sourceId",
				"type",
				pageId,
				posId,
				resId,
				resType,
				sessionId,
				sourceId,
				TYPE_DATA_FILL
				);
	}
	
	/**
	 * There are eight columns but only seven %d placeholders, because startTime is concatenated
	 * into the format string; endShowTime stays -1 until a click or page end updates it.
	 */
	public static String getInsertShowEventSql(int pageId, int posId, int resId, int resType, long sessionId, long sourceId, long startTime) {
		return String.format("insert into %s(%s, %s, %s, %s, %s, %s, %s, %s) values(%d, %d, %d, %d, %d, %d, %d, " + startTime + ")", 
				Events_Table,
				"pageId", 
				"posId",
				"resId",
				"resType",
				"sessionId",
				"sourceId",
				"type",
				"startShowTime",
				pageId,
				posId,
				resId,
				resType,
				sessionId,
				sourceId,
				TYPE_SHOW
				);
	}
	
	/**
	 * Start and end are both set to clickTime, so the showTime computed in postData is 0 for this
	 * row; type comes before sourceId in both the column list and the values.
	 */
	public static String getInsertClickEventSql(int pageId, int posId, int resId, int resType, long sessionId, long sourceId, long clickTime) {
		return String.format("insert into %s(%s, %s, %s, %s, %s, %s, %s, %s, %s) values(%d, %d, %d, %d, %d, %d, %d, %d, %d)", 
				Events_Table,
				"pageId", 
				"posId",
				"resId",
				"resType",
				"sessionId",
				"type",
				"sourceId",
				"startShowTime",
				"endShowTime",
				pageId,
				posId,
				resId,
				resType,
				sessionId,
				TYPE_CLICK,
				sourceId,
				clickTime,
				clickTime
				);
	}

	/**
	 * Matches only rows that still have type TYPE_REQUEST for the same page, position, resource,
	 * resource type and session, so a row that is already filled is not matched again.
	 */
	public static String getUpdateDataFillEventWhereSql(int pageId, int posId, int resId, int resType, long sessionId) {
		return String.format("%s = %d and %s = %d and %s = %d and %s = %d and %s = %d and %s =" + TYPE_REQUEST,
				"pageId", pageId,
				"posId", posId,
				"resId", resId,
				"resType", resType,
				"sessionId", sessionId,
				"type"
				);
	}
	
	/**
	 * Matches rows whose endShowTime is still at or below 0, which means not yet clicked or
	 * closed; meant for use with getShowEventValues or getClickEventValues.
	 */
	public static String getUpdateShowOrClickEventWhereSql(int pageId, int posId, int resId, int resType, long sessionId) {
		return String.format("%s = %d and %s = %d and %s = %d and %s = %d and %s = %d and %s <= 0",
				"pageId", pageId,
				"posId", posId,
				"resId", resId,
				"resType", resType,
				"sessionId", sessionId,
				"endShowTime"
				);
	}
	
	public static ContentValues getDataFillEventValues(int sourceId) {
		ContentValues values = new ContentValues();
		
		values.put("type", TYPE_DATA_FILL);
		values.put("sourceId", sourceId);
		
		return values;
	}
	
	public static ContentValues getShowEventValues(long startTime) {
		ContentValues values = new ContentValues();
		
		values.put("type", TYPE_SHOW);
		values.put("startShowTime", startTime);
		
		return values;
	}
	
	/**
	 * Setting endShowTime above 0 makes the row stop matching getUpdateShowOrClickEventWhereSql
	 * and getPageEndSql.
	 */
	public static ContentValues getClickEventValues(long clickTime) {
		ContentValues values = new ContentValues();
		values.put("type", TYPE_CLICK);
		values.put("endShowTime", clickTime);
		
		return values;
	}
	
	/**
	 * Has two modes: the non-real-time mode reports the 20 most recent sessions, and the real-time
	 * mode reports every row of pageId. The same whreSql selects the rows and later deletes them,
	 * and only after the server accepts them. Any exception is printed and swallowed, so the rows
	 * remain for the next call.
	 */
	public static void postData(Context context, boolean isOnRealTime, int pageId) {
		if (!HttpCommon.isNetworkAvailable(context)) {
			return;
		}
		Cursor cursor = null;
		Cursor sessionCursor = null;
		try { 	
			String whreSql = "";
			// Starts at 1 and is overwritten only in the non-real-time branch, so in real-time
			// mode the sessionCount<=6 test below always holds.
			int sessionCount =1;
			if (!isOnRealTime) {
				// GROUP BY returns one row for each distinct sessionId, newest first, capped at
				// 20.
				sessionCursor = DataBase.getInstance(context)
						.query("select sessionId from " + Events_Table + " group by sessionId order by sessionId desc limit " + 20);
				if (sessionCursor == null) {
					return;
				}
				
				sessionCount = sessionCursor.getCount();
				
				if (sessionCount == 0) {
					return;
				}
				
				String idStr = "";
				// Builds a comma list: for ids 9 and 7 it gives "9,7,", and the substring trims
				// this to "9,7". The non-zero count checked above guarantees at least one id, so
				// the substring cannot fail.
				while(sessionCursor.moveToNext()) {
					idStr += sessionCursor.getLong(0) + ",";
				}
				
				idStr = idStr.substring(0, idStr.length() - 1);
				
				// Closed early on purpose; the finally block checks isClosed, so the cursor is not
				// closed a second time.
				sessionCursor.close();
				
				whreSql = "sessionId in (" + idStr + ")";
				
			} else {
				whreSql = "pageId = " + pageId;
			}
			
			
			cursor = DataBase.getInstance(context)
					.query("select * from " + Events_Table + " where "
							+ whreSql
							);
			if (cursor == null || cursor.getCount() == 0) {
				return;
			}
			
			
			// A HashMap, so sessions are emitted in no defined order, while rows within a session
			// keep the cursor order.
			HashMap<Long, ArrayList<ItemInfo>> sessionItemGroups = new HashMap<>();
			
			int pageIdIndex = cursor.getColumnIndexOrThrow("pageId");
			int posIdIndex = cursor.getColumnIndexOrThrow("posId");
			int resIdIndex = cursor.getColumnIndexOrThrow("resId");
			int sourceIdIndex = cursor.getColumnIndexOrThrow("sourceId");
			int netModeIndex = cursor.getColumnIndexOrThrow("netMode");
			int startShowTimeIndex = cursor.getColumnIndexOrThrow("startShowTime");
			int endShowTimeIndex = cursor.getColumnIndexOrThrow("endShowTime");
			int typeIndex = cursor.getColumnIndexOrThrow("type");
			int resTypeIndex = cursor.getColumnIndexOrThrow("resType");
			int sessionIdIndex = cursor.getColumnIndexOrThrow("sessionId");
			
			while(cursor.moveToNext()) {
				long sessionId = cursor.getLong(sessionIdIndex);
				
				if (!sessionItemGroups.containsKey(sessionId)) {
					sessionItemGroups.put(sessionId, new ArrayList<ItemInfo>());
				}
				
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.sessionId = sessionId;
				itemInfo.pageId = cursor.getInt(pageIdIndex);
				itemInfo.posId = cursor.getInt(posIdIndex);
				itemInfo.sourceId = cursor.getInt(sourceIdIndex);
				itemInfo.resId = cursor.getInt(resIdIndex);
				itemInfo.netMode = cursor.getInt(netModeIndex);
				itemInfo.startShowTime = cursor.getLong(startShowTimeIndex);
				itemInfo.endShowTime = cursor.getLong(endShowTimeIndex);
				itemInfo.type = cursor.getInt(typeIndex);
				itemInfo.resType = cursor.getInt(resTypeIndex);
				
				sessionItemGroups.get(sessionId).add(itemInfo);
			}
			
			cursor.close();
			
			JSONArray jsonArray = new JSONArray();
			
			
			boolean isStartOrRequest = false;
			for (long sessionKey : sessionItemGroups.keySet()) {
				ArrayList<ItemInfo> items = sessionItemGroups.get(sessionKey);
				
				JSONObject item = new JSONObject();
				// pId, netMode and the item-level showTime all come from the first row of the
				// session group.
				item.put("pId", items.get(0).pageId);
				item.put("netMode", items.get(0).netMode);
				long showTime = (items.get(0).endShowTime - items.get(0).startShowTime);
				// Keeps only durations in the range (0, 24 hours] in milliseconds: a start of 1000
				// and an end of 6000 gives 5000, while an unset end of -1 gives a negative value,
				// which is sent as 0.
				if (showTime > 0 && showTime <= (1000 * 60 * 60 * 24)) {
					item.put("showTime", showTime);
				} else {
					item.put("showTime", 0);
				}
				
				// A single-row session gets a "con" array only when that row is a resource row, so
				// a lone page-start row produces an item with no "con".
				if (items.size() == 1) {
					item.put("time", getUnixTime(items.get(0)));
					if (items.get(0).resId != 0) {
						JSONArray conArray = new JSONArray();
						getInnerItemJson(items.get(0), conArray);
						
						if(items.get(0).type == 1) {
							isStartOrRequest = true;
						}
						item.put("con", conArray);
					}
				} else {
					// The page-start row (resId 0) supplies the item time and is left out of
					// "con"; if there are several, the last one wins, and if there are none, the
					// first row's time is used.
					boolean isFind = false;
					JSONArray conArray = new JSONArray();
					
					for (ItemInfo innerItem : items) {
						if (innerItem.resId == 0) {
							isFind = true;
							item.put("time", getUnixTime(innerItem));
							continue;
						}
						
						getInnerItemJson(innerItem, conArray);
						if(innerItem.type == 1) {
							isStartOrRequest = true;
						}
					}
					if (!isFind) {
						item.put("time", getUnixTime(items.get(0)));
					}
					
					item.put("con", conArray);
				}
				
				jsonArray.put(item);
			}
			
			if (jsonArray.length() == 0) {
				return;
			}
			
			// Real-time reports off Wi-Fi are only sent when they contain a show record
			if(isOnRealTime && !HttpCommon.isWifiEnable(context)&&sessionCount<=6
					&&!isStartOrRequest){
				return;
			}
			
			// A terminal id is fetched on demand; when it is still empty, nothing is sent and the
			// rows stay in the table.
			checkTerminalID(context);
			
			if (TextUtils.isEmpty(HttpCommon.getTerminalID(context))) {
				return;
			}
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("items", jsonArray);
			
			String postData = jsonObject.toString();
			
			HashMap<String, String> params = new HashMap<String, String>();
			HttpCommon.addGlobalRequestValue(params, context, postData);
			HttpCommon http = new HttpCommon("http://stats.example/action/commonaction/5");
			ServerResultHeader	result = http.getResponseAsCsResultPost(params, postData);
			// On failure the method returns before the delete, so the same rows are sent again on
			// the next call.
			if(!result.isRequestOK()) {
				Log.e("xxxxxxxxxxxx", "errrrr");
				return;
			}
			// Uses the same WHERE clause as the select, so the removed rows are those that match
			// the reported sessions or page at delete time.
			DataBase.getInstance(context).execSQL("delete from " + Events_Table + " where " + whreSql);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (sessionCursor != null && !sessionCursor.isClosed()) {
				sessionCursor.close();
			}
			
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Appends one "con" entry. posId and resType are added only when positive, so their -1
	 * defaults are omitted. The source key here is "SourceID", while the CPC paths use "sourceId".
	 */
	private static void getInnerItemJson(ItemInfo innerItem, JSONArray conArray) throws JSONException {
		JSONObject conItem = new JSONObject();
		if (innerItem.posId > 0) {
			conItem.put("psId", innerItem.posId);
		}
		conItem.put("resId", innerItem.resId);
		
		conItem.put("type", innerItem.type);
		if (innerItem.resType > 0) {
			conItem.put("resType", innerItem.resType);
		}
		
		conItem.put("SourceID", innerItem.sourceId);
		
		// A startShowTime left at its -1 default falls back to the current time.
		if (innerItem.startShowTime >= 0) {
			long time = getUnixTime(innerItem);
			conItem.put("time", time);
		} else {
			conItem.put("time", getUnixTime(System.currentTimeMillis()));
		}
		
		long showTime = (innerItem.endShowTime - innerItem.startShowTime);
		if (showTime > 0 && showTime <= (1000 * 60 * 60 * 24)) {
			conItem.put("showTime", showTime);
		} else {
			conItem.put("showTime", 0);
		}
		conArray.put(conItem);
	}
	
	private static long getUnixTime(ItemInfo info) {
		return getUnixTime(info.startShowTime);
	}
	
	// Converts milliseconds to seconds, falling back to the lower bound when out of range
	private static long getUnixTime(long time) {
		// For example, 1,500,000,000,000 ms becomes 1,500,000,000 s, which is inside the range and
		// returned as is; -1 ms becomes 0 s, which is replaced by the lower bound.
		long timeS=time / 1000;
		return (timeS > 1445875200L && timeS < 1893427200L ) ? timeS : 1445875200L;
	}

	/**
	 * Contacts the server only when the stored id is empty. On success it stores the returned
	 * TerminalID if that is not empty; on failure it stores an empty string. A missing key makes
	 * getString throw, which reaches the caller's catch.
	 */
	private static void checkTerminalID(Context context) throws JSONException {
		if (TextUtils.isEmpty(HttpCommon.getTerminalID(context))) {
			String termIDPostData = HttpCommon.getJSONObjectStr(context);
			HashMap<String, String> params2 = new HashMap<>();
			HttpCommon.addGlobalRequestValue(params2, context, termIDPostData);
			
			HttpCommon http2 = new HttpCommon("http://stats.example/action/commonaction/7");
			ServerResultHeader	result2 = http2.getResponseAsCsResultPost(params2, termIDPostData);
			if(result2.isRequestOK()) {
				String termIDResponse = result2.getResponseJson();
				JSONObject id = new JSONObject(termIDResponse);
				
				String termID = id.getString("TerminalID");
				if (!TextUtils.isEmpty(termID)) {
					HttpCommon.setTerminalID(context, termID);
				}

			} else {
				HttpCommon.setTerminalID(context, "");
			}
		}
	}
	
	/**
	 * Tries to post one click at once. Being offline, having no terminal id, a rejected response
	 * or an exception each queue the click in events_cpc instead, and a failure of that insert is
	 * only printed.
	 */
	public static void postCpcDataOnRealTime(Context context, int posId, int resId, int resType, int sourceId) {
		try {
			if (!HttpCommon.isNetworkAvailable(context)) {
				insertCpcDataToDB(context, posId, resId, resType, sourceId);
			} else {
				checkTerminalID(context);
				
				if (TextUtils.isEmpty(HttpCommon.getTerminalID(context))) {
					insertCpcDataToDB(context, posId, resId, resType, sourceId);
					return;
				}
				
				JSONArray conArray = new JSONArray();
				JSONObject conItem = new JSONObject();
				conItem.put("psId", posId);
				conItem.put("resId", resId);
				
				conItem.put("type", TYPE_CLICK);
				conItem.put("resType", resType);
				
				// The timestamp is the moment of posting, and netMode below is read at the same
				// moment.
				conItem.put("time", getUnixTime(System.currentTimeMillis()));
				
				conItem.put("sourceId", sourceId);
				conArray.put(conItem);
				
				JSONObject item = new JSONObject();
				// CPC items are not tied to a page, so pId is fixed at 0.
				item.put("pId", 0);
				item.put("netMode", getNetMode(context));
				item.put("con", conArray);
				
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(item);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("items", jsonArray);
				
				String postData = jsonObject.toString();
				HashMap<String, String> params = new HashMap<>();
				HttpCommon.addGlobalRequestValue(params, context, postData);
				HttpCommon http = new HttpCommon("http://stats.example/action/commonaction/5");
				ServerResultHeader	result = http.getResponseAsCsResultPost(params, postData);
				if(!result.isRequestOK()) {
					insertCpcDataToDB(context, posId, resId, resType, sourceId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				insertCpcDataToDB(context, posId, resId, resType, sourceId);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * Flushes the whole queue in one request, with each queued row as its own item. The timestamp
	 * and netMode come from the moment of upload, and the table is emptied only when the server
	 * accepts the request.
	 */
	public static void postCpcDataOnStart(Context context) {
		if (!HttpCommon.isNetworkAvailable(context)) {
			return;
		}
		
		Cursor cursor = null;
		try {
			checkTerminalID(context);
			if (TextUtils.isEmpty(HttpCommon.getTerminalID(context))) {
				return;
			}
			
			ArrayList<ItemInfo> infos = new ArrayList<>();
			cursor = DataBase.getInstance(context).query("select * from " + Events_CPC_Table);
			
			if (cursor == null || cursor.getCount() == 0) {
				return;
			}
			
			int posIdIndex = cursor.getColumnIndexOrThrow("posId");
			int resIdIndex = cursor.getColumnIndexOrThrow("resId");
			int sourceIdIndex = cursor.getColumnIndexOrThrow("sourceId");
			int netModeIndex = cursor.getColumnIndexOrThrow("netMode");
			int resTypeIndex = cursor.getColumnIndexOrThrow("resType");
			
			while (cursor.moveToNext()) {
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.posId = cursor.getInt(posIdIndex);
				itemInfo.sourceId = cursor.getInt(sourceIdIndex);
				itemInfo.resId = cursor.getInt(resIdIndex);
				itemInfo.netMode = cursor.getInt(netModeIndex);
				itemInfo.resType = cursor.getInt(resTypeIndex);
				
				infos.add(itemInfo);
			}
			
			cursor.close();
			
			JSONArray jsonArray = new JSONArray();
			
			for (ItemInfo itemInfo : infos) {
				JSONArray conArray = new JSONArray();
				JSONObject conItem = new JSONObject();
				conItem.put("psId", itemInfo.posId);
				conItem.put("resId", itemInfo.resId);
				
				conItem.put("type", TYPE_CLICK);
				conItem.put("resType", itemInfo.resType);
				
				conItem.put("time", getUnixTime(System.currentTimeMillis()));
				
				conItem.put("sourceId", itemInfo.sourceId);
				conArray.put(conItem);
				
				JSONObject item = new JSONObject();
				item.put("pId", 0);
				item.put("netMode", getNetMode(context));
				item.put("con", conArray);
				jsonArray.put(item);
			}
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("items", jsonArray);
			
			String postData = jsonObject.toString();
			HashMap<String, String> params = new HashMap<>();
			HttpCommon.addGlobalRequestValue(params, context, postData);
			HttpCommon http = new HttpCommon("http://stats.example/action/commonaction/5");
			ServerResultHeader	result = http.getResponseAsCsResultPost(params, postData);
			if(result.isRequestOK()) {
				// Deletes every row in the table, not only the rows read above.
				DataBase.getInstance(context).execSQL("delete from " + Events_CPC_Table);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Closes every row of this page and session whose endShowTime is still at or below 0, which
	 * includes resource rows that were shown but never clicked.
	 */
	public static String getPageEndSql(int pageId, long sessionId, long endShowTime) {
			return String.format("update %s set %s = %d where %s = %d and %s = %d and %s <= 0", 
					Events_Table, 
					"endShowTime", endShowTime,
					"pageId", pageId, 
					"sessionId", sessionId,
					"endShowTime");
	}
	
	/**
	 * The inserted row keeps resId 0, which postData treats as the page record of the session;
	 * netMode is captured at insert time.
	 */
	public static String getPageStartSql(Context context, int pageId, long sessionId, long startShowTime) {
			int netMode = getNetMode(context);
			return String.format("insert into %s(%s, %s, %s, %s) values(%d, %d, %d, " + startShowTime + ")", 
					Events_Table,
					"pageId", 
					"netMode",
					"sessionId",
					"startShowTime",
					pageId,
					netMode,
					sessionId);
	}
	
	private static int getNetMode(Context context) {
		// Returns 10 on Wi-Fi, 30 on any other connection and 5 when offline; the initial -1 is
		// always overwritten.
		int netMode = -1;
		if (HttpCommon.isNetworkAvailable(context)) {
			if (HttpCommon.isWifiEnable(context)) {
				netMode = 10;
			} else {
				netMode = 30;
			}
		} else {
			netMode = 5; 
		}
		
		return netMode;
	}
	
	private static void insertCpcDataToDB(Context context, int posId, int resId, int resType, int sourceId) {
		int netMode = getNetMode(context);
		
		// The column list runs netMode, posId, resId, sourceId, resType, which matches the order
		// of the values and differs from the order of the parameters.
		String postData = String.format("insert into %s (%s, %s, %s, %s, %s) values (%d, %d, %d, %d, %d)", 
				Events_CPC_Table,
				"netMode",
				"posId",
				"resId",
				"sourceId",
				"resType",
				netMode,
				posId,
				resId,
				sourceId,
				resType);
		
		DataBase.getInstance(context).execSQL(postData);
	}
	
}
