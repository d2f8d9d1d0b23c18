/*
 * Builds a list of rows, each a map of an icon resource and a text, and binds them to the list
 * item layout through SimpleAdapter. Rows come in a fixed order: app identity, crash log count,
 * one row per log file, then the cache-clearing row. onItemClick relies on that last place.
 */
package com.dalneno.quickhelper.mainui.view.settingview.engineeringmode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.core.StoragePaths;
import com.dalneno.quickhelper.util.DeviceUtils;
import com.dalneno.quickhelper.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Engineering mode check screen: the package and its version, the crash logs kept under
 * QuickHelper/crash, and a row that empties the image cache.
 */
public class QuickHelperCheckActivity extends Activity implements AdapterView.OnItemClickListener {

    private static final String IMAGE = "image", TEXT = "text";
    /**
     * Filled only in onCreate before the adapter is set; the adapter reads this list directly.
     */
    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_model_check_activity);
        setTitle(R.string.pandahome_check_title);
        add(android.R.drawable.ic_menu_info_details, getString(R.string.pandahome_check_package_flag) + ": "
                + getPackageName() + " " + DeviceUtils.getAppVersionName(this)
                + " (" + DeviceUtils.getVersionCode(this, getPackageName()) + ")");
        // listFiles gives null when the folder is missing or is not a folder, which counts as zero
        // logs and adds no file rows.
        File[] logs = new File(StoragePaths.ROOT_DIR + "/crash").listFiles();
        add(android.R.drawable.ic_menu_info_details, getString(R.string.pandahome_check_log) + ": " + (logs == null ? 0 : logs.length));
        if (logs != null) {
            for (File log : logs) {
                add(android.R.drawable.ic_menu_agenda, log.getName());
            }
        }
        // Must stay last: with two logs the rows run from 0 to 4, and position 4 clears the cache.
        add(android.R.drawable.ic_menu_delete, getString(R.string.pandahome_clean_caches));
        ListView list = (ListView) findViewById(R.id.pandahome_ckeck_list);
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.quick_helper_check_activity_list_item, new String[]{IMAGE, TEXT},
                new int[]{R.id.pandahome_check_activity_list_item_image, R.id.pandahome_check_activity_list_item_text}));
        list.setOnItemClickListener(this);
    }

    private void add(int image, String text) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put(IMAGE, image);
        row.put(TEXT, text);
        rows.add(row);
    }

    /** The last row empties the image loader's disk cache. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The other rows only show information and do nothing on a tap.
        if (position == rows.size() - 1) {
            File[] files = new File(StoragePaths.ROOT_DIR + "/imageloader").listFiles();
            int count = 0;
            if (files != null) {
                for (File f : files) {
                    // Only direct entries are tried, and a delete that fails, such as on a
                    // non-empty subfolder, is not counted, so the toast shows the files actually
                    // removed.
                    if (f.delete()) {
                        count++;
                    }
                }
            }
            ToastUtils.showToast(this, getString(R.string.pandahome_clean_caches) + ": " + count);
        }
    }
}
