/*
 * Feeds the launcher list held by RecommendOtherLauncherActivity into a list view, building each
 * row from an inflated item layout. getCount, getItem and getView all read activity.launchers
 * directly rather than a copy. Rows are recycled through a ViewHolder stored as the view's tag, so
 * the child lookups happen only when a row is first inflated.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.widget.pandahome.flashlight.R;
import com.nd.android.widget.pandahome.flashlight.uninstallfeedback.RecommendOtherLauncherActivity.LauncherInfo;

final class LauncherAdapter extends BaseAdapter {
    
    final RecommendOtherLauncherActivity activity;

    LauncherAdapter(RecommendOtherLauncherActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return activity.launchers.size();
    }

    public final Object getItem(int position) {
        return activity.launchers.get(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the item id; there is no separate stable id.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView logoView;
        TextView titleView;
        TextView appSizeView;
        TextView appUserCountView;
        TextView descriptionView;
        
        // A null convertView means no recycled row is available. A new row is inflated, its five
        // children are looked up once, and they are kept in a ViewHolder tag. A recycled row
        // reuses that holder instead.
        if (convertView == null) {
            convertView = View.inflate(activity.activityContext, R.layout.recommend_other_launcher_activity_list_item, null);
            logoView = (ImageView) convertView.findViewById(R.id.logo);
            titleView = (TextView) convertView.findViewById(R.id.app_title);
            appSizeView = (TextView) convertView.findViewById(R.id.app_size);
            appUserCountView = (TextView) convertView.findViewById(R.id.app_user_count);
            descriptionView = (TextView) convertView.findViewById(R.id.app_description);
            
            RecommendOtherLauncherActivity.ViewHolder vh = activity.new ViewHolder(logoView, titleView, appSizeView, appUserCountView, descriptionView);
            convertView.setTag(vh);
            
        } else {
            RecommendOtherLauncherActivity.ViewHolder vh = (RecommendOtherLauncherActivity.ViewHolder) convertView.getTag();
            logoView = vh.logoView;
            titleView = vh.titleView;
            appSizeView = vh.sizeView;
            appUserCountView = vh.userCountView;
            descriptionView = vh.descriptionView;
        }
        
        LauncherInfo item = activity.launchers.get(position);
        logoView.setImageResource(item.iconResId);
        titleView.setText(item.title);
        // A sizeMb of 12 shows as "12MB".
        appSizeView.setText(item.sizeMb + "MB");
        // Concatenating with "" turns the count into a String before setText.
        appUserCountView.setText(item.userCount + "");
        descriptionView.setText(item.description);
        
        return convertView;
    }

}
