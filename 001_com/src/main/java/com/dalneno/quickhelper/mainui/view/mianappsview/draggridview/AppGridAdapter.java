/*
 * Adapter that holds the ordered AppModel list shown by DragGridView and binds each cell's icon
 * and label through a ViewHolder. Installed apps arrive through addApp, which skips packages
 * already listed, and a newly added app grows in once when it is first bound. DragGridView calls
 * moveItem during a drag. MenuCallback removes entries by editing the list from getApps and
 * passing it back to setApps.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class AppGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty. setApps replaces it with the caller's own list object, so later edits made
     * through getApps act on that same list.
     */
    private List<AppModel> apps = new ArrayList<AppModel>();

    public AppGridAdapter(Context context) {
        this.context = context;
    }

    public final void setApps(List<AppModel> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    /**
     * Scans the list linearly by packageName; a duplicate returns early without any refresh.
     */
    public final void addApp(AppModel model) {
        for (AppModel temp : apps) {
            if (temp.packageName.equals(model.packageName)) {
                return;
            }
        }
        apps.add(model);
        notifyDataSetChanged();
    }

    public final List<AppModel> getApps() {
        return apps;
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an item's id changes when it is moved.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Reuses the ViewHolder of a recycled cell; only new cells are inflated and have their two
        // child views cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quick_helper_main_app_gridview_item, null);
            holder = new ViewHolder(convertView);
            holder.cacheView(R.id.app_name);
            holder.cacheView(R.id.app_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppModel temp = apps.get(position);

        ((ImageView) holder.getView(R.id.app_icon)).setImageDrawable(temp.icon);
        ((TextView) holder.getView(R.id.app_name)).setText(temp.label);

        // justAdded may be null; true plays a 500 ms scale from 0 to 1 around the cell centre.
        if (temp.justAdded != null && temp.justAdded) {
            ScaleAnimation animation = new ScaleAnimation(
                    0f, 1f
                    , 0f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0.5f
            );
            animation.setDuration(500);
            convertView.startAnimation(animation);
            // Set to null so the animation plays only on the first bind, not on every rebind or
            // scroll.
            temp.justAdded = null;
        }

        return convertView;
    }

    /**
     * 拖动时交换position
     */
    protected final void moveItem(int startPosition, int endPosition) {
        // Builds the new order in a copy while getItem keeps reading the unchanged apps list, so
        // getItem(i) always returns the original item at i.
        List<AppModel> orderItems = new ArrayList<AppModel>();

        // Forward move: the item at startPosition lands at endPosition and the items in between
        // shift back one; with [A,B,C,D], moving 0 to 2 gives [B,C,A,D].
        if (startPosition < endPosition) {
            orderItems.clear();
            for (AppModel temp : apps) {
                orderItems.add(temp);
            }
            AppModel targetItem = orderItems.get(endPosition);
            orderItems.remove(endPosition);
            orderItems.add(endPosition, (AppModel) this.getItem(startPosition));
            // Each step writes the original item i into slot i-1; the final step writes
            // targetItem, the original item at endPosition.
            for (int i = startPosition + 1; i <= endPosition; i++) {
                orderItems.remove(i - 1);
                if (i != endPosition) {
                    orderItems.add(i - 1, (AppModel) this.getItem(i));
                } else {
                    orderItems.add(i - 1, targetItem);
                }
            }
        } else {
            // Backward move, also taken when start equals end, which leaves the order unchanged;
            // with [A,B,C,D], moving 3 to 1 gives [A,D,B,C], with each original item i written
            // into slot i+1.
            orderItems.clear();
            for (AppModel temp : apps) {
                orderItems.add(temp);
            }
            AppModel targetItem = orderItems.get(endPosition);
            orderItems.remove(endPosition);
            orderItems.add(endPosition, (AppModel) this.getItem(startPosition));
            for (int i = startPosition - 1; i >= endPosition; i--) {
                orderItems.remove(i + 1);
                if (i != startPosition) {
                    orderItems.add(i + 1, (AppModel) this.getItem(i));
                } else {
                    orderItems.add(i + 1, targetItem);
                }
            }
        }

        // Copies the new order back into the same list object instead of replacing it, so any
        // holder of getApps sees the new order.
        apps.clear();
        apps.addAll(orderItems);
        notifyDataSetChanged();
    }
}
