/*
 * Shows device facts as plain text. onCreate reads build constants, DeviceUtils values, network
 * state and display metrics, and add appends each one as a "label: value" line to a single
 * StringBuilder, which is set on the text view once at the end. The lines appear in the order of
 * the add calls. A null or empty value prints the unknown string instead, so every label gets a
 * line. The title comes from the "filename" extra when it is present; otherwise the activity keeps
 * its default title.
 */
package com.dalneno.quickhelper.mainui.view.settingview.engineeringmode;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Engineering mode: the device's build, identity, network and screen values, one per line. The
 * extra "filename" is the screen's title.
 */
public class SystemHardwareTestActivity extends Activity {

    /**
     * One buffer for the whole screen; every add must run before the final setText.
     */
    private final StringBuilder info = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_hardware_test_activity);
        String title = getIntent().getStringExtra("filename");
        if (title != null) {
            setTitle(title);
        }
        // Metrics of the current configuration, so width and height swap when the screen is
        // rotated.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        add(R.string.system_hardware_machine_name, Build.MODEL);
        add(R.string.system_hardware_brand, Build.BRAND);
        add(R.string.system_hardware_manufacturer, Build.MANUFACTURER);
        add(R.string.system_hardware_product, Build.PRODUCT);
        add(R.string.system_hardware_device, Build.DEVICE);
        add(R.string.system_hardware_board, Build.BOARD);
        add(R.string.system_hardware_hardware, Build.HARDWARE);
        add(R.string.system_hardware_bootloader, Build.BOOTLOADER);
        // This can be null when the radio version cannot be read; add then prints the unknown
        // text.
        add(R.string.system_hardware_radio, Build.getRadioVersion());
        add(R.string.system_hardware_cpu_abi, DeviceUtils.getCpuAbi());
        add(R.string.system_hardware_release, Build.VERSION.RELEASE);
        add(R.string.system_hardware_sdk_version, String.valueOf(Build.VERSION.SDK_INT));
        add(R.string.system_hardware_codename, Build.VERSION.CODENAME);
        add(R.string.system_hardware_incremental, Build.VERSION.INCREMENTAL);
        add(R.string.system_hardware_display, Build.DISPLAY);
        add(R.string.system_hardware_id, Build.ID);
        add(R.string.system_hardware_fingerprint, Build.FINGERPRINT);
        add(R.string.system_hardware_tags, Build.TAGS);
        add(R.string.system_hardware_type, Build.TYPE);
        add(R.string.system_hardware_user, Build.USER);
        add(R.string.system_hardware_host, Build.HOST);
        // Build.TIME is milliseconds since the epoch, shown here in the device's default time
        // zone.
        add(R.string.system_hardware_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Build.TIME)));
        add(R.string.system_hardware_imei, DeviceUtils.getImei(this));
        add(R.string.system_hardware_imsi, DeviceUtils.getImsi(this));
        add(R.string.system_hardware_mac, DeviceUtils.getWifiMacAddress(this));
        add(R.string.system_hardware_ip, DeviceUtils.getWifiIpAddress(this));
        // networkType returns a string resource id, which is turned into text here.
        add(R.string.system_hardware_nt, getString(networkType()));
        add(R.string.system_hardware_language, DeviceUtils.getLanguage());
        add(R.string.system_hardware_current_screen_width, String.valueOf(dm.widthPixels));
        add(R.string.system_hardware_current_screen_height, String.valueOf(dm.heightPixels));
        add(R.string.system_hardware_density, String.valueOf(dm.density));
        add(R.string.system_hardware_density_dpi, String.valueOf(dm.densityDpi));
        add(R.string.system_hardware_scaled_density, String.valueOf(dm.scaledDensity));
        add(R.string.system_hardware_xdpi, String.valueOf(dm.xdpi));
        add(R.string.system_hardware_ydpi, String.valueOf(dm.ydpi));
        ((TextView) findViewById(R.id.system_hardware_info)).setText(info);
    }

    /**
     * TextUtils.isEmpty is true for null as well as for "", so both print the unknown text.
     */
    private void add(int label, String value) {
        info.append(getString(label)).append(": ")
                .append(TextUtils.isEmpty(value) ? getString(R.string.system_hardware_unknown) : value).append('\n');
    }

    /** Wi-Fi, 2G, 3G, 4G, or no network. */
    private int networkType() {
        NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not connected, gives the no-network text before any
        // type is read.
        if (ni == null || !ni.isConnected()) {
            return R.string.system_hardware_nt_5;
        }
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return R.string.system_hardware_nt_1;
        }
        // Any non-Wi-Fi connection is judged by its subtype. The five listed are 2G and LTE is 4G.
        // Every other subtype, including ones not listed here, falls to the nt_3 text.
        switch (ni.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return R.string.system_hardware_nt_2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return R.string.system_hardware_nt_4;
            default:
                return R.string.system_hardware_nt_3;
        }
    }
}
