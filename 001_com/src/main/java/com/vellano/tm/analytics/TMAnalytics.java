/*
 * Records app analytics events (page start and end, ad request, data fill, show and click) by
 * building SQL through DBUtil and running it on the local events table from one shared background
 * worker, while cpc clicks skip the table and go straight to DBUtil's realtime post. Each page
 * visit gets a session id equal to its start timestamp, kept per pageId in a static map. Callers
 * read that map on their own thread before queuing, so all events of one visit share the id. init
 * must run first, and only its first call queues a flush of cached data. A page end also posts at
 * once when realtime mode is on.
 */
package com.vellano.tm.analytics;

import android.content.Context;

import com.vellano.tm.analytics.data.DataBase;
import com.vellano.tm.analytics.helper.DBUtil;
import com.vellano.tm.analytics.helper.ThreadUtil;
import com.solvelia.ad.helper.HttpCommon;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 主接口类
 * 
 * 传入各项参数，以记录事件
 * 
 */
public class TMAnalytics {
	/**
	 * Read by each page-end task when it runs, so the value at run time decides whether that
	 * page's data is posted; defaults to true.
	 */
	private static boolean POST_ON_REALTIME_MODE = true;
	// 记录页面的启动session，用于统计页面级别(page_start 与 page end) 事件之间的关系，也用于统计包含事件 与 show,
	// click事件之间的关系，一次页面展示过程中可能包含多次点击事件等
	private static ConcurrentHashMap<Integer, Long> pageSession = new ConcurrentHashMap<Integer, Long>();

	/**
	 * Makes the cached-data flush below run only on the first init in the process, while
	 * HttpCommon.init still runs on every call.
	 */
	private static boolean hasPostDataOnInit = false;

	/**
	 * 必须首先调用以完成初始化工作
	 * 
	 * @param ctx
	 * @param appId
	 * @param channelId
	 */
	public static void init(Context ctx, int appId, String channelId) {
		HttpCommon.init(ctx, appId, channelId);
		if (!hasPostDataOnInit) {
			hasPostDataOnInit = true;
			HttpCommon.resetDevideVersion(ctx);
			// 每次启动后异步推送一次之前缓存的数据
			ThreadUtil.executeOnSingleThreadPool(new Runnable() {

				@Override
				public void run() {
					DBUtil.postData(ctx, false, -1);
					DBUtil.postCpcDataOnStart(ctx);
				}
			});
		}
	}

	/**
	 * 记录一个页面的启动事件
	 * 
	 * @param ctx
	 * @param pageId
	 */
	public static void submitPageStartEvent(Context ctx, final int pageId) {
		// The start time doubles as the session id and is stored before queuing, so events
		// submitted just after this call on the same thread already see it.
		final long sessionId = System.currentTimeMillis();
		pageSession.put(pageId, sessionId);
		ThreadUtil.executeOnSingleThreadPool(new Runnable() {

			@Override
			public void run() {
				DataBase.getInstance(ctx).execSQL(DBUtil.getPageStartSql(ctx, pageId, sessionId, sessionId));
			}
		});
	}

	/**
	 * 记录一个页面的关闭事件，如果当前启用实时模式，直接发送
	 * 
	 * @param ctx
	 * @param pageId
	 */
	public static void submitPageEndEvent(final Context ctx, final int pageId) {
		// Captured here, not inside the task, so a new start for this page submitted before the
		// task runs does not change which session gets closed.
		final long sessionId = getPageSessionId(pageId);
		ThreadUtil.executeOnSingleThreadPool(new Runnable() {

			@Override
			public void run() {
				updateDataOnPageEnd(ctx, pageId, sessionId);
				if (POST_ON_REALTIME_MODE) {
					DBUtil.postData(ctx, true, pageId);
				}
			}
		});
	}

	/**
	 * The short overloads pass sourceId 0, the same value as the column default.
	 */
	public static void submitRequestEvent(Context ctx, int pageId, int posId, int resId, int resType) {
		submitRequestEvent(ctx, pageId, posId, resId, resType, 0);
	}

	public static void submitRequestEvent(final Context ctx, final int pageId, final int posId, final int resId,
			final int resType, final int sourceId) {
		// If the page was never started, getPageSessionId opens a session stamped with the current
		// time, and later events for that page reuse it.
		final long sessionId = getPageSessionId(pageId);
		ThreadUtil.executeOnSingleThreadPool(new Runnable() {

			@Override
			public void run() {
				DataBase.getInstance(ctx).execSQL(
						DBUtil.getInsertRequestEventSql(pageId, posId, resId, resType, sessionId, sourceId));
			}
		});
	}

	public static void submitDataFillEvent(Context ctx, int pageId, int posId, int resId, int resType) {
		submitDataFillEvent(ctx, pageId, posId, resId, resType, 0);
	}

	public static void submitDataFillEvent(final Context ctx, final int pageId, final int posId, final int resId,
			final int resType, final int sourceId) {
		final long sessionId = getPageSessionId(pageId);
		ThreadUtil.executeOnSingleThreadPool(new Runnable() {

			@Override
			public void run() {
				// Update or insert: it first updates a row matched on page, position, resource,
				// resource type and session. A result of 1 skips the insert, while 0 (no match) or
				// -1 (DataBase.update failed) inserts a new row.
				int result = DataBase.getInstance(ctx).update("events",
						DBUtil.getDataFillEventValues(sourceId),
						DBUtil.getUpdateDataFillEventWhereSql(pageId, posId, resId, resType, sessionId), null);
				if (result <= 0) {
					DataBase.getInstance(ctx).execSQL(
							DBUtil.getInsertDataFillEventSql(pageId, posId, resId, resType, sessionId, sourceId));
				}
			}
		});
	}

	public static void submitShowEvent(Context ctx, int pageId, int posId, int resId, int resType) {
		submitShowEvent(ctx, pageId, posId, resId, resType, 0);
	}

	public static void submitShowEvent(final Context ctx, final int pageId, final int posId, final int resId,
			final int resType, final int sourceId) {
		final long sessionId = getPageSessionId(pageId);
		// Taken at call time, not when the worker runs, so a queue delay does not shift the
		// recorded time; the same value goes to both the update and the insert.
		final long currentTimeMillis = System.currentTimeMillis();
		ThreadUtil.executeOnSingleThreadPool(new Runnable() {

			@Override
			public void run() {
				// Uses the same update-or-insert pattern as data fill, with a where clause shared
				// with submitClickEvent, so a show and a click for one slot and session can land
				// on one row.
				int result = DataBase.getInstance(ctx).update("events",
						DBUtil.getShowEventValues(currentTimeMillis),
						DBUtil.getUpdateShowOrClickEventWhereSql(pageId, posId, resId, resType, sessionId), null);
				if (result <= 0) {
					DataBase.getInstance(ctx).execSQL(
							DBUtil.getInsertShowEventSql(pageId, posId, resId, resType, sessionId, sourceId,
									currentTimeMillis));
				}
			}
		});
	}

	public static void submitClickEvent(Context ctx, int pageId, int posId, int resId, int resType) {
		submitClickEvent(ctx, pageId, posId, resId, resType, 0);
	}

	public static void submitClickEvent(final Context ctx, final int pageId, final int posId, final int resId,
			final int resType, final int sourceId) {
		final long sessionId = getPageSessionId(pageId);
		final long currentTimeMillis = System.currentTimeMillis();
		ThreadUtil.executeOnSingleThreadPool(new Runnable() {

			@Override
			public void run() {
				int result = DataBase.getInstance(ctx).update("events",
						DBUtil.getClickEventValues(currentTimeMillis),
						DBUtil.getUpdateShowOrClickEventWhereSql(pageId, posId, resId, resType, sessionId), null);
				if (result <= 0) {
					DataBase.getInstance(ctx).execSQL(
							DBUtil.getInsertClickEventSql(pageId, posId, resId, resType, sessionId, sourceId,
									currentTimeMillis));
				}
			}
		});
	}

	/**
	 * Like the other events, the session is read when the page end is submitted and passed in.
	 */
	private static void updateDataOnPageEnd(Context ctx, int pageId, long sessionId) {
		// Taken on the worker thread, so unlike show and click times this end time includes any
		// queue delay.
		long endTime = System.currentTimeMillis();
		DataBase.getInstance(ctx).execSQL(DBUtil.getPageEndSql(pageId, sessionId, endTime));
	}

	/**
	 * cpc 事件的记录 一定实时发送
	 * 
	 * @param ctx
	 * @param posId
	 * @param resId
	 * @param resType
	 * @param sourceId
	 */
	public static void submitCpcClickEvent(final Context ctx, final int posId, final int resId, final int resType,
			final int sourceId) {
		// Uses no pageId and no session, and posts through DBUtil no matter what
		// POST_ON_REALTIME_MODE is set to.
		ThreadUtil.executeOnSingleThreadPool(new Runnable() {

			@Override
			public void run() {
				DBUtil.postCpcDataOnRealTime(ctx, posId, resId, resType, sourceId);
			}
		});
	}

	/**
	 * Lazily opens a session, for example when a show for page 5 comes before any start: the
	 * current millis are stored and reused until the next start for page 5.
	 */
	private static long getPageSessionId(int pageId) {
		if (!pageSession.containsKey(pageId)) {
			pageSession.put(pageId, System.currentTimeMillis());
		}
		return pageSession.get(pageId);
	}

	/**
	 * 是否进行实时上传模式
	 * 
	 * @param value
	 */
	public static void setPostOnRealtimeMode(boolean value) {
		// Changes only page-end tasks that have not yet run.
		POST_ON_REALTIME_MODE = value;
	}
}
