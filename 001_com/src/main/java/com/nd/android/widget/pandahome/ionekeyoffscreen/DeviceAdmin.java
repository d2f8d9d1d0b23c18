package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin receiver named by DeviceController; its force-lock policy (xml/lock_screen) lets
 * DevicePolicyManager.lockNow() turn the screen off.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
