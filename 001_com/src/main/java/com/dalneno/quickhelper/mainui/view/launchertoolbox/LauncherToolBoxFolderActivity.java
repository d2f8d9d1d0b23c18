/*
 * Shows a grid of three tool shortcuts in a folder-style screen. onCreate fills items, binds the
 * grid through FolderAdapter, which reads items by position, and wires ToolboxItemClickListener
 * for cell taps and FolderCloseListener for the surrounding layout. Analytics is initialised
 * before the open event is logged at the end of onCreate.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.mainui.view.commonview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动器工具箱文件夹
 */
public class LauncherToolBoxFolderActivity extends Activity {

    /**
     * Grid positions follow insertion order, so the position passed to the item click listener is
     * the index in this list.
     */
    List<FolderItem> items = new ArrayList<FolderItem>();

    private GridView gridView;
    private FolderAdapter adapter;

    private View layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_tool_box_folder);
        Analytics.init(this);

        items.add(new FolderItem(this.getString(R.string.frashlight_widget_name), R.mipmap.main_dock_flashlight));
        items.add(new FolderItem(this.getString(R.string.screen_app_name), R.mipmap.main_dock_offscreen));
        items.add(new FolderItem(this.getString(R.string.two_dimension_code_scan_app_name), R.mipmap.main_dock_twodimensioncode_scan));


        layout = this.findViewById(R.id.launcher_tool_box_folder_layout);
        // Clicks on the root layout go to FolderCloseListener, while grid cells report through the
        // item click listener.
        layout.setOnClickListener(new FolderCloseListener(this));

        gridView = (GridView) findViewById(R.id.folder_gridview);
        adapter = new FolderAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new ToolboxItemClickListener(this));
        Analytics.onEvent(LauncherToolBoxFolderActivity.this, 28000201,
                "dj");
    }

    /**
     * Adapter over the activity's items list, where item ids are simply positions.
     */
    private final class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once, and its name and icon views are cached in a ViewHolder
            // stored as the tag; recycled rows reuse that holder and only rebind.
            if (convertView == null) {
                convertView = LayoutInflater.from(LauncherToolBoxFolderActivity.this).inflate(R.layout.quick_helper_launcher_tool_box_app_gridview_item, null);
                holder = new ViewHolder(convertView);
                holder.cacheView(R.id.app_name);
                holder.cacheView(R.id.app_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row is bound fresh on every call, so a recycled row never keeps showing its old
            // item.
            FolderItem folderItem = items.get(position);

            ImageView iconImageView = (ImageView) holder.getView(R.id.app_icon);
            iconImageView.setImageResource(folderItem.iconRes);

            TextView nameTextView = (TextView) holder.getView(R.id.app_name);
            nameTextView.setText(folderItem.title);

            return convertView;
        }
    }

    /**
     * Title and icon resource pair for one grid cell; as an inner class, each instance holds a
     * reference to the activity.
     */
    final class FolderItem {
        public String title;
        public int iconRes;

        public FolderItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }
}
