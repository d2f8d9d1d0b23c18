package com.dalneno.quickhelper.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config refresh, started by the main screen, against the stand-in server (stubs/server, data/config/QuickHelperConfig.json). */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdaterTest {

    @Test
    public void refreshStoresTheServersEntriesAndItsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences config = app.getSharedPreferences("service_recommend_app_config", Context.MODE_MULTI_PROCESS);
        SharedPreferences version = app.getSharedPreferences("service_universal_config", Context.MODE_MULTI_PROCESS);
        // A fresh start of the app: its main screen starts the refresh.
        Robolectric.buildActivity(QuickHelperMainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        for (int i = 0; i < 3000 && config.getString("com.example.puzzle", null) == null; i++) Thread.sleep(10);

        JSONObject notes = new JSONObject(config.getString("com.example.notes", null));
        assertEquals(true, notes.getBoolean("candelete"));
        assertEquals(true, notes.getBoolean("isdownload"));
        assertEquals(false, new JSONObject(config.getString("com.example.puzzle", null)).getBoolean("isdownload"));
        assertEquals(1, version.getInt("config_version", 0));

        // The server answers only "1" to a client that has version 1: nothing is replaced.
        config.edit().remove("com.example.puzzle").commit();
        new ConfigFetchTask(ConfigUpdater.getInstance(), app).run();
        assertNull(config.getString("com.example.puzzle", null));
    }
}
