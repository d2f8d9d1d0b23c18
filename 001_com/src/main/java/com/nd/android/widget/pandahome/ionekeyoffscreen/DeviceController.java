/*
 * Uses the device policy service to lock the screen, ask for device admin activation, remove the
 * admin, or check whether it is active. The DeviceAdmin component and the service are created
 * lazily by whichever of the three methods runs first, and all three share them. lockScreen clears
 * both after locking, so the next call looks them up again.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class DeviceController {
	
	/**单例*/
	private static DeviceController instance = null;
	
	private Context context = null;
	private ComponentName adminComponent = null;
	private DevicePolicyManager devicePolicyManager = null;
	
	private DeviceController(Context context) {
		this.context = context;
	}
	
	/**
	 * The instance follows the latest Context passed in, so the activation screen is asked for
	 * from the activity that is showing, not from one that has finished.
	 */
	public static DeviceController getInstance(Context context) {
		// Contexts are compared by reference. A different Context replaces the instance, and the
		// old instance's cached component and service are dropped with it.
		if(instance == null || instance.context != context) {
			instance = new DeviceController(context);
		}
		return instance;
	}
	
	/**
	 * 关闭屏幕
	 */
	public final void lockScreen() {
		if(adminComponent == null) {
			adminComponent = new ComponentName(context, DeviceAdmin.class);
			devicePolicyManager = (DevicePolicyManager) context 
					.getSystemService(Context.DEVICE_POLICY_SERVICE);
		}
		// When admin is not active the screen is not locked. Instead the activation screen is
		// started, but only if the context is an Activity; otherwise nothing happens.
		if(devicePolicyManager.isAdminActive(adminComponent)) {
			//已经激活
			devicePolicyManager.lockNow();
			adminComponent = null;
			devicePolicyManager = null;
		}
		else {
			//未激活，拉起激活界面
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);  
		    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		    if(context instanceof Activity) { 
		    	Log.e("DeviceController", "startActivityForResult...");
		    	((Activity) context).startActivityForResult(intent, 0);
		    }
		}
	}
	
	/**
	 * 移除已经添加的Admin
	 */
	public final void removeAdmin() {
		if(adminComponent == null) {
			adminComponent = new ComponentName(context, DeviceAdmin.class);
			devicePolicyManager = (DevicePolicyManager) context 
					.getSystemService(Context.DEVICE_POLICY_SERVICE);
		}
		
		// Removing only when the admin is active makes a repeated call do nothing.
		if(devicePolicyManager.isAdminActive(adminComponent)) {
			devicePolicyManager.removeActiveAdmin(adminComponent);
		}
	}
	
	public final boolean isAdminActive() {
		if(adminComponent == null) {
			adminComponent = new ComponentName(context, DeviceAdmin.class);
			devicePolicyManager = (DevicePolicyManager) context 
					.getSystemService(Context.DEVICE_POLICY_SERVICE);
		}
		
		return devicePolicyManager.isAdminActive(adminComponent);
	}
}
