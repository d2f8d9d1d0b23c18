/*
 * Backs the expandable list of local apps by group and stores each app's ticked state as a Boolean
 * in its AppModel.tag. updateGroups seeds that flag from the list given earlier to setChosenApps,
 * matching by package name, then swaps in the groups and refreshes. Each child row gets a
 * ChildCheckListener that flips the flag and reports the new count to the SelectionListener.
 * getSelectedApps gathers every ticked model across all groups.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 按分组展示可添加应用，并记录勾选状态的适配器
 */
public final class BisectAppsAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Receives the selected count after each tick change. It is package-visible so
     * ChildCheckListener can reach it, and it may be null.
     */
    SelectionListener listener;

    public BisectAppsAdapter(Context context, SelectionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaced by updateGroups with the caller's own list object, so later changes to that list
     * show up here.
     */
    private List<BisectAppsView.Group> groups = new LinkedList<BisectAppsView.Group>();
    /**
     * Only read by updateGroups, so setChosenApps must run before updateGroups for earlier
     * selections to appear ticked.
     */
    private List<AppModel> chosenApps = new ArrayList<AppModel>();

    /**
     * Resets every model's tag to false before matching. This replaces the group-name string that
     * LoadAppsTask left there with a Boolean, which the casts in getSelectedApps, getChildView and
     * ChildCheckListener depend on.
     */
    public final void updateGroups(List<BisectAppsView.Group> groups) {

        for (BisectAppsView.Group group : groups) {
            List<AppModel> models = group.apps;
            for (AppModel model : models) {
                model.tag = false;
                // Linear scan for each model, so the cost grows with apps times chosen apps; a
                // duplicate package in chosenApps is harmless because of the break.
                for (AppModel chosenModel : chosenApps) {
                    if (model.packageName.equals(chosenModel.packageName)) {
                        // 这个已经选择
                        model.tag = true;
                        break;
                    }
                }
            }
        }

        this.groups = groups;
        this.notifyDataSetChanged();
    }

    public final void setChosenApps(List<AppModel> chosenApps) {
        this.chosenApps = chosenApps;
    }

    /**
     * Walks the groups in display order, so the result is ordered by group and then by position;
     * as a side effect every returned model has virtualized set to false.
     */
    public final List<AppModel> getSelectedApps() {
        List<AppModel> appModels = new ArrayList<AppModel>();

        for (BisectAppsView.Group group : groups) {
            List<AppModel> models = group.apps;
            for (AppModel model : models) {
                // Assumes updateGroups has already set tag to a Boolean on every model.
                if ((Boolean) model.tag) {
                    model.virtualized = false;
                    appModels.add(model);
                }
            }
        }

        return appModels;
    }

    /**
     * Called with the number of ticked apps across all groups.
     */
    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).apps.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition).name;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).apps.get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are only positions; hasStableIds returns false, so the list does not rely on them
        // surviving data changes.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {

        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView through a ViewHolder kept in its tag; the ids cached here must match
        // those read below.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quick_helper_add_apps_bisect_apps_view_groupview, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.cacheView(R.id.group_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String groupName = (String) getGroup(groupPosition);
        ((TextView) viewHolder.findView(R.id.group_name)).setText(groupName);
        // The hot-apps and other-apps headings get a smaller grey style and letter headings a
        // larger dark one. Both branches set size and colour because a recycled header keeps
        // whatever the last bind gave it.
        if (groupName.equals(context.getString(R.string.add_more_apps_hotapp)) || groupName.equals(context.getString(R.string.add_more_apps_other_app))) {
            ((TextView) viewHolder.findView(R.id.group_name)).setTextSize(14);
            ((TextView) viewHolder.findView(R.id.group_name)).setTextColor(Color.parseColor("#ff666666"));
        } else {
            ((TextView) viewHolder.findView(R.id.group_name)).setTextSize(18);
            ((TextView) viewHolder.findView(R.id.group_name)).setTextColor(Color.parseColor("#ff1c1c1c"));
        }

        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quick_helper_add_apps_bisect_apps_view_childview, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.cacheView(R.id.app_name);
            viewHolder.cacheView(R.id.app_icon);
            viewHolder.cacheView(R.id.app_choose);
            viewHolder.cacheView(R.id.app_split_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are rebuilt below on every bind, so a recycled row always acts on the model it
        // now shows and not on an earlier one.
        final AppModel model = (AppModel) getChild(groupPosition, childPosition);
        ((TextView) viewHolder.findView(R.id.app_name)).setText(model.label);
        ((ImageView) viewHolder.findView(R.id.app_icon)).setImageDrawable(model.icon);

        // Sets the checkbox from the model's flag so a recycled row never shows the previous app's
        // state.
        if ((Boolean) model.tag) {
            ((CheckBox) viewHolder.findView(R.id.app_choose)).setChecked(true);
        } else {
            ((CheckBox) viewHolder.findView(R.id.app_choose)).setChecked(false);
        }

        viewHolder.findView(R.id.app_choose).setOnClickListener(new ChildCheckListener(BisectAppsAdapter.this, model, viewHolder));
        convertView.setOnClickListener(new ChildRowClickListener(BisectAppsAdapter.this, viewHolder));

        // Hides the divider under the last child of each group; with 4 apps only position 3 loses
        // it. The else branch restores the divider on recycled rows.
        if (childPosition == groups.get(groupPosition).apps.size() - 1) {
            viewHolder.findView(R.id.app_split_line).setVisibility(View.GONE);
        } else {
            viewHolder.findView(R.id.app_split_line).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // List-level child selection is off; taps are handled by the row and checkbox listeners
        // set in getChildView.
        return false;
    }
}
