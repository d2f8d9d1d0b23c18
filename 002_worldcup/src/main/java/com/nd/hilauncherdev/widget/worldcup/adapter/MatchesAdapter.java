/*
 * Binds a list of match records into list rows and reuses row views through an ItemCache stored as
 * the view tag. A record is drawn as a ranking-button row, or in one of three match states (not
 * started, live, finished) taken from its status code. A not-started status is shown as live once
 * the kickoff string has been reached. The live state counts elapsed time from a reference date
 * and its system-millis stamp, both set through setCurrentDateTime. Tapping a not-started row asks
 * for confirmation and then broadcasts an add or delete alarm request; live and finished rows open
 * news links.
 */
package com.nd.hilauncherdev.widget.worldcup.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.worldcup.R;
import com.nd.hilauncherdev.widget.worldcup.util.DownloadUtil;
import com.nd.hilauncherdev.widget.worldcup.util.LocalDBUtil;
import com.nd.hilauncherdev.widget.worldcup.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MatchesAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<MatchesItem> list = null;

	/**
	 * Parses MatchTime in the live branch. A kickoff string that does not match this pattern makes
	 * parse throw, and the timer then shows 0'0".
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private Context mContext;

	/**
	 * The four colors are resolved once in the constructor, so binding a row does not look them up
	 * again.
	 */
	Resources res;
	int TEXT_ALARM_GREEN;
	int TEXT_GRAY;
	int BG_GRAY;
	int BG_GREEN;

	public MatchesAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

		res = context.getResources();
		TEXT_ALARM_GREEN = res.getColor(R.color.text_alarm_green);
		TEXT_GRAY = res.getColor(R.color.text_gray);
		BG_GRAY = res.getColor(R.color.bg_match_item_gray);
		BG_GREEN = res.getColor(R.color.bg_green);
	}

	/**
	 * Keeps the caller's list by reference without copying it, and does not call
	 * notifyDataSetChanged.
	 */
	public void setData(List<MatchesItem> list) {
		this.list = list;
	}

	/**
	 * Creates an empty list on first use, so callers can add to the returned list and it becomes
	 * the adapter's data.
	 */
	public List<MatchesItem> getData() {
		if (list == null) {
			list = new LinkedList<MatchesItem>();
		}
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MatchesItem getItem(int position) {
		// A position past the end yields null rather than throwing.
		return list != null && list.size() - 1 >= position ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemCache cache = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.matches_list_item, null);
			// Sets the middle area's background to partial transparency, 100 out of 255, once per
			// inflated view.
			view.findViewById(R.id.midLayout).getBackground().setAlpha(100);
			cache = new ItemCache();
			cache.alarmImage = (ImageView) view.findViewById(R.id.alarmImage);
			cache.leftImageView = (ImageView) view
					.findViewById(R.id.leftImageView);
			cache.rightImageView = (ImageView) view
					.findViewById(R.id.rightImageView);
			cache.leftTextView = (TextView) view
					.findViewById(R.id.leftTextView);
			cache.rightTextView = (TextView) view
					.findViewById(R.id.rightTextView);
			cache.leftDivider = (ImageView) view
					.findViewById(R.id.leftDivider);
			cache.rightDivider = (ImageView) view
					.findViewById(R.id.rightDivider);
			cache.leftPoints = (TextView) view.findViewById(R.id.leftPoints);
			cache.rightPoints = (TextView) view.findViewById(R.id.rightPoints);
			cache.timeRemain = (TextView) view.findViewById(R.id.timeRemain);
			cache.scoreAndScore = (TextView) view
					.findViewById(R.id.scoreAndScore);
			cache.alarmTime = (TextView) view.findViewById(R.id.alarmTime);
			cache.alarmDate = (TextView) view.findViewById(R.id.alarmDate);

			cache.notStartLayout = (LinearLayout) view
					.findViewById(R.id.notStartLayout);
			cache.startLayout = (LinearLayout) view
					.findViewById(R.id.startLayout);
			cache.overLayout = (RelativeLayout) view
					.findViewById(R.id.overLayout);
			cache.leftLayout = (RelativeLayout) view
					.findViewById(R.id.leftLayout);
			cache.midLayout = (RelativeLayout) view
					.findViewById(R.id.midLayout);
			cache.rightLayout = (RelativeLayout) view
					.findViewById(R.id.rightLayout);

			cache.rankingLayout = (RelativeLayout) view
					.findViewById(R.id.rankingLayout);
			cache.rankingBtn = (LinearLayout) view
					.findViewById(R.id.rankingBtn);
			cache.topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
			cache.comments = (TextView) view.findViewById(R.id.comments);
			cache.commentsLayout = (RelativeLayout) view
					.findViewById(R.id.commentsLayout);
			cache.delta = (ImageView) view.findViewById(R.id.delta);

			view.setTag(cache);
		} else {
			cache = (ItemCache) view.getTag();
		}

		// These listeners return false, so long presses are reported as unhandled.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		cache.midLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		final MatchesItem item = getItem(position);
		if (item == null) {
			view = null;
		} else {
			// A ranking row hides the match and comment areas. Its row and middle-area click
			// listeners are replaced with no-ops, so a recycled view does not keep a link or alarm
			// listener from an earlier match row.
			if (item.isRankingBtn) {
				cache.rankingLayout.setVisibility(View.VISIBLE);
				cache.topLayout.setVisibility(View.GONE);
				cache.commentsLayout.setVisibility(View.GONE);

				cache.rankingBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Util.openNewsURL(
								"http://worldcup.example/activity.ashx/worldcupscore",
								mContext);
					}
				});

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				cache.midLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				cache.rankingLayout.setVisibility(View.GONE);
				cache.topLayout.setVisibility(View.VISIBLE);

				// Comments are shown only when the text is non-empty and is not the literal word
				// "null".
				if (item.MatchComments != null && item.MatchComments.length() > 0
						&& !"null".equals(item.MatchComments)) {
					cache.commentsLayout.setVisibility(View.VISIBLE);
					cache.comments.setText(item.MatchComments);
				} else {
					cache.commentsLayout.setVisibility(View.GONE);
				}

				cache.leftImageView.setTag(item.HomeFlagUrl);
				cache.rightImageView.setTag(item.VisitFlagUrl);

				// Clearing both flags keeps a recycled row from showing the previous match's flags
				// until the new images are loaded.
				cache.leftImageView.setImageDrawable(null);
				cache.rightImageView.setImageDrawable(null);

				DownloadUtil.asyncImageLoading(cache.leftImageView,
						item.HomeFlagUrl, mContext);

				DownloadUtil.asyncImageLoading(cache.rightImageView,
						item.VisitFlagUrl, mContext);

				cache.leftTextView.setText(item.HomeTeamName);
				cache.rightTextView.setText(item.VisitTeamName);

				// 比赛状态为0（未开始）但当前时间已到比赛时间时，按1（进行中）显示
				int displayMatchStatus = item.MatchStatus;
				// This is a plain string comparison, so it orders by time only when both strings
				// share the same fixed-width date layout.
				if (displayMatchStatus == 0
						&& item.MatchTime != null
						&& item.MatchTime.compareTo(Util
								.getRealtimeCurrentDateString()) <= 0) {
					displayMatchStatus = 1;
				}

				// Dividers are made visible again on every bind, because the live branch hides
				// them and this view may be reused.
				cache.leftDivider.setVisibility(View.VISIBLE);
				cache.rightDivider.setVisibility(View.VISIBLE);

				if (displayMatchStatus == 0) {
					// 比赛开始前

					cache.comments.setTextColor(BG_GREEN);
					cache.delta.setImageResource(R.drawable.delta_green);
					cache.topLayout.setBackgroundColor(BG_GRAY);
					cache.notStartLayout.setVisibility(View.VISIBLE);
					cache.startLayout.setVisibility(View.GONE);
					cache.overLayout.setVisibility(View.GONE);

					// Takes characters 11 to 15 as the time and the first 10 as the date. This
					// assumes the "yyyy-MM-dd HH:mm:ss" layout; a shorter string throws.
					if (item.MatchTime != null) {
						cache.alarmTime.setText(item.MatchTime.substring(11,
								16));
						cache.alarmDate
								.setText(item.MatchTime.substring(0, 10));
					}

					// Alarm state is read again from local storage on each bind and stored on the
					// item, so the click handler below decides between add and delete from current
					// data.
					item.alarmOn = LocalDBUtil.containsAlarm(item);

					if (item.alarmOn) {
						cache.alarmImage.setImageResource(R.drawable.alarm_on);
						cache.alarmTime.setTextColor(TEXT_ALARM_GREEN);
						cache.alarmDate.setTextColor(TEXT_ALARM_GREEN);

					} else {
						cache.alarmImage.setImageResource(R.drawable.alarm_off);
						cache.alarmTime.setTextColor(TEXT_GRAY);
						cache.alarmDate.setTextColor(TEXT_GRAY);
					}

					cache.midLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The same intent object is captured by the confirm button, so the
							// broadcast sends exactly the extras set here.
							final Intent intent = new Intent(
									"com.nd.android.pandahomex.alarm.test");

							String confirmFormat = "";
							if (item.alarmOn) {
								intent.putExtra("AddDeleteAlarm",
										"DeleteAlarm");
								confirmFormat = mContext
										.getString(R.string.alarm_delete_comtent);
							} else {
								intent.putExtra("AddDeleteAlarm",
										"AddAlarm");
								confirmFormat = mContext
										.getString(R.string.alarm_add_comtent);
							}

							intent.putExtra("ADMatchTime", item.MatchTime);
							intent.putExtra("ADHomeTeamID", item.HomeTeamID);
							intent.putExtra("ADVisitTeamID",
									item.VisitTeamID);
							intent.putExtra("ADHomeTeamName",
									item.HomeTeamName);
							intent.putExtra("ADVisitTeamName",
									item.VisitTeamName);

							// The confirmation text fills the chosen format string with kickoff
							// time, home team and visiting team, in that order.
							String messageContent = String.format(confirmFormat,
									item.MatchTime, item.HomeTeamName,
									item.VisitTeamName);

							AlertDialog.Builder result = new AlertDialog.Builder(
									mContext);
							result.setTitle(R.string.reminder_title)
									.setMessage(messageContent)
									.setNegativeButton(R.string.cancel_button,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													try {
														dialog.dismiss();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											})
									.setPositiveButton(
											R.string.reminder_button,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int arg1) {
													try {
														mContext.sendBroadcast(intent);
														dialog.dismiss();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});

							AlertDialog commonDialog = result.create();
							// Gives the dialog a system-alert window type, so it does not rely on
							// an activity window.
							commonDialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							commonDialog.show();
						}
					});

					// The whole row gets a no-op listener; only the middle area toggles the alarm.
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

				} else if (displayMatchStatus == 1) {
					// 比赛进行中

					cache.comments.setTextColor(BG_GREEN);
					cache.delta.setImageResource(R.drawable.delta_green);
					cache.topLayout.setBackgroundResource(R.drawable.bg_matches_start);
					cache.notStartLayout.setVisibility(View.GONE);
					cache.startLayout.setVisibility(View.VISIBLE);
					cache.overLayout.setVisibility(View.GONE);

					cache.leftDivider.setVisibility(View.GONE);
					cache.rightDivider.setVisibility(View.GONE);

					// Negative scores are shown as 0.
					int leftPoint = 0;
					if (item.HomeScore > 0) {
						leftPoint = item.HomeScore;
					}

					int rightPoint = 0;
					if (item.VisitScore > 0) {
						rightPoint = item.VisitScore;
					}

					cache.leftPoints.setText(leftPoint + "");
					cache.rightPoints.setText(rightPoint + "");

					String time = "%s'%s\"";
					int mins = 0;
					int secs = 0;

					// Elapsed play time = (system millis now − stamp) − (kickoff − reference
					// date). Example: reference 20:00:00 stamped at S, now S+90000, kickoff
					// 20:00:00 gives 90000 − 0 = 90000 ms, which is 1 min 30 s, shown as 1'30".
					// Without a reference date, the stamp and the date are both taken now, so the
					// result is simply now minus kickoff.
					if (item.MatchTime != null) {
						Date tempDate = null;
						long tempTimeMilis = 0;
						if (adapterCurrentDate != null) {
							tempDate = adapterCurrentDate;
							tempTimeMilis = adapterCurrentDateSystemMilis;
						} else {
							tempDate = new Date();
							tempTimeMilis = System.currentTimeMillis();
						}

						try {
							long deltaTime = System.currentTimeMillis()
									- tempTimeMilis; // 系统自设定到现在经过的毫秒
							long matchTimeMilis = sdf.parse(item.MatchTime)
									.getTime();
							long nowTimeMilis = tempDate.getTime();

							long realDeltaTime = deltaTime
									- (matchTimeMilis - nowTimeMilis);

							// An elapsed time of 1000 ms or less leaves the timer at 0'0".
							if (realDeltaTime > 1000) {
								mins = (int) (realDeltaTime / (1000 * 60));
								secs = (int) ((realDeltaTime
										- (mins * 60 * 1000)) / 1000);
							}

						} catch (Exception e) {
							e.printStackTrace();
							mins = 0;
							secs = 0;
						}
					}

					if (secs < 0) {
						secs = 0;
					}

					// A negative value, or more than 1440 minutes (one day), resets the timer to
					// 0'0".
					if (mins < 0 || mins > (24 * 60)) {
						mins = 0;
						secs = 0;
					}


					cache.timeRemain.setText(String.format(time, mins, secs));

					// A live row links to HotlineLink; a finished row uses ArticleLink.
					final String newsUrl = item.HotlineLink;
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Util.openNewsURL(newsUrl, mContext);
						}
					});
					cache.midLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Util.openNewsURL(newsUrl, mContext);
						}
					});

				} else if (displayMatchStatus == 2) {
					// 比赛结束

					cache.comments.setTextColor(TEXT_GRAY);
					cache.delta.setImageResource(R.drawable.delta_gray);
					cache.topLayout.setBackgroundColor(BG_GRAY);
					cache.notStartLayout.setVisibility(View.GONE);
					cache.startLayout.setVisibility(View.GONE);
					cache.overLayout.setVisibility(View.VISIBLE);

					// A negative score again counts as 0, so a score of −1 to 2 is shown as "0:2".
					int leftPoint = item.HomeScore < 0 ? 0 : item
							.HomeScore;

					int rightPoint = item.VisitScore < 0 ? 0
							: item.VisitScore;

					cache.scoreAndScore.setText(leftPoint + ":" + rightPoint);

					final String newsUrl = item.ArticleLink;
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Util.openNewsURL(newsUrl, mContext);
						}
					});
					cache.midLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Util.openNewsURL(newsUrl, mContext);
						}
					});
				}

				// In every match state, the comments area opens the article link.
				final String commentsUrl = item.ArticleLink;
				cache.commentsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Util.openNewsURL(commentsUrl, mContext);
					}
				});
			}
		}

		return view;
	}

	private Date adapterCurrentDate;
	private long adapterCurrentDateSystemMilis;

	/**
	 * Clones the date, so later changes to the caller's Date object do not move the reference. A
	 * null date is ignored and the previous reference is kept.
	 */
	public void setCurrentDateTime(Date currentDate, long currentDateSystemMilis) {
		if (currentDate != null) {
			adapterCurrentDate = (Date) currentDate.clone();
			adapterCurrentDateSystemMilis = currentDateSystemMilis;
		}
	}

	/**
	 * Holds the row's child views, looked up once at inflation and reused through the view tag.
	 */
	public class ItemCache {
		public ImageView alarmImage;
		public ImageView leftImageView;
		public ImageView rightImageView;
		public ImageView leftDivider;
		public ImageView rightDivider;
		public TextView leftTextView;
		public TextView rightTextView;
		public TextView leftPoints;
		public TextView rightPoints;
		public TextView timeRemain;
		public TextView scoreAndScore;
		public TextView alarmTime;
		public TextView alarmDate;

		public LinearLayout notStartLayout;
		public LinearLayout startLayout;
		public RelativeLayout overLayout;
		public RelativeLayout leftLayout;
		public RelativeLayout midLayout;
		public RelativeLayout rightLayout;

		public RelativeLayout rankingLayout;
		public LinearLayout rankingBtn;
		public LinearLayout topLayout;
		public TextView comments;
		public RelativeLayout commentsLayout;
		public ImageView delta;
	}

}
