/*
 * Feeds the activity's launchers list to a list view, one row per LauncherInfo. It reads the list
 * fresh on every call, so the count and rows follow its current contents. Rows come from the
 * recommend_other_launcher_activity_list_item layout, and their child views are cached in the
 * activity's ViewHolder stored as the row's tag.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.widget.pandahome.flashlight.R;
import com.nd.android.widget.pandahome.flashlight.uninstallfeedback.RecommendOtherLauncherActivity.LauncherInfo;

final class LauncherListAdapter extends BaseAdapter
{
	final RecommendOtherLauncherActivity activity;

	private LauncherListAdapter(RecommendOtherLauncherActivity paramRecommendOtherLauncherActivity)
	{
		this.activity = paramRecommendOtherLauncherActivity;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	LauncherListAdapter(RecommendOtherLauncherActivity paramRecommendOtherLauncherActivity, byte paramByte)
	{
		this(paramRecommendOtherLauncherActivity);
	}

	public final int getCount()
	{
		return this.activity.launchers.size();
	}

	public final Object getItem(int paramInt)
	{
		return this.activity.launchers.get(paramInt);
	}

	/**
	 * Item ids are just positions, so they are not stable when the list changes.
	 */
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		ImageView logoView;
		TextView titleView;
		TextView sizeView;
		TextView userCountView;
		TextView descriptionView;
		// A fresh row looks up its five child views once and keeps them in a holder; a recycled
		// row takes them from its tag, skipping the lookups.
		if (paramView == null)
		{
			paramView = View.inflate(this.activity.activityContext, R.layout.recommend_other_launcher_activity_list_item, null);
			logoView = (ImageView)paramView.findViewById(R.id.logo);
			titleView = (TextView)paramView.findViewById(R.id.app_title);
			sizeView = (TextView)paramView.findViewById(R.id.app_size);
			userCountView = (TextView)paramView.findViewById(R.id.app_user_count);
			descriptionView = (TextView)paramView.findViewById(R.id.app_description);
			RecommendOtherLauncherActivity.ViewHolder localLauncherViewHolder = this.activity.new ViewHolder(logoView, titleView, sizeView, userCountView, descriptionView);
			paramView.setTag(localLauncherViewHolder);
		}
		else
		{
			RecommendOtherLauncherActivity.ViewHolder localLauncherViewHolder = (RecommendOtherLauncherActivity.ViewHolder)paramView.getTag();
			logoView = localLauncherViewHolder.logoView;
			titleView = localLauncherViewHolder.titleView;
			sizeView = localLauncherViewHolder.sizeView;
			userCountView = localLauncherViewHolder.userCountView;
			descriptionView = localLauncherViewHolder.descriptionView;
		}
		LauncherInfo launcherInfo = this.activity.launchers.get(paramInt);
		logoView.setImageResource(launcherInfo.iconResId);
		titleView.setText(launcherInfo.title);
		// Size shows as the number with an MB suffix, so 12 becomes 12MB; the user count is shown
		// as a bare number.
		sizeView.setText(new StringBuilder(String.valueOf(launcherInfo.sizeMb)).append("MB").toString());
		userCountView.setText(new StringBuilder(String.valueOf(launcherInfo.userCount)).toString());
		descriptionView.setText(launcherInfo.description);
		return paramView;
	}
}
