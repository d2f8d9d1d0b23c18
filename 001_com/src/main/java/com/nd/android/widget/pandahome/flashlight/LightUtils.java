/*
 * Turns the phone into a torch, using the camera flash where it can and a full-screen light
 * activity otherwise. setLight classifies the device once through getDeviceType, then picks a
 * route. For opening it tries the hardware service, then camera torch mode kept alive by a
 * background autofocus loop. For closing it raises the shared isBreak flag, which that loop polls
 * to switch the flash off and release the camera. All state is static (service binder, camera,
 * parameters, break flag, device type), and callers reach it through the instance from
 * getInstance.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.IBinder;
import android.os.IHardwareService;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class LightUtils {
	private static LightUtils instance;
	private Context ctx;

	/**
	 * Fetches the "hardware" binder by reflection on ServiceManager.getService. Any failure leaves
	 * hardwareService null, so later calls on it throw and land in their own catch blocks.
	 */
	private LightUtils() {
		try {
			if (hardwareService == null) {
				Method methodGetService;
				Class c = Class.forName("android.os.ServiceManager");
				methodGetService = c.getMethod("getService", String.class);
				IBinder sfBinder = (IBinder) methodGetService.invoke(null,
						"hardware");
				hardwareService = IHardwareService.Stub.asInterface(sfBinder);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * 打开或关闭手电筒
	 * 
	 * @param isOpen
	 * @param ctx
	 */
	public void setLight(boolean isOpen, Context ctx) {
		Log.i("setLight", isOpen + "");
		this.ctx = ctx;
		getDeviceType();// 先获取设备类型
		// Any of these conditions sends every call, open or close, to the screen light. For
		// example, on SDK 14 or above this branch is always taken, so the hardware and camera
		// routes run only on older releases.
		if (deviceType == DEVICETYPE_SCREEN || (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) || !ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS) || !ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setByScreenLight(ctx);// 如果手机不具备闪光灯功能，直接进行屏幕设置
			return;
		}
		if (isOpen) {
			setBreak(false);// 手电筒打开，自动聚焦线程不中断
			// Returns true only if the service reads back as enabled; otherwise the camera route
			// is tried next.
			if (setByHardwareService(isOpen)) {
				return;
			}
			try {
				setByCameraAutoFocus();
			} catch (Exception e) {
				e.printStackTrace();
				// Releases a half-opened camera so cam is null again, because setByCameraAutoFocus
				// opens a camera only when cam is null.
				setByScreenLight(ctx);
				if (cam != null) {
					cam.setParameters(parameters);
					cam.stopPreview();
					cam.cancelAutoFocus();
					cam.release();
					cam = null;
				}
			}
		} else {
			setBreak(true);// 手电筒关闭，自动聚焦线程中断
			// The flag is set before the service call, so the autofocus loop releases the camera
			// on its next pass whichever route turned the light on.
			setByHardwareService(isOpen);
		}
	}

	private static IHardwareService hardwareService;
	private static Camera cam;
	private static Parameters parameters = null;
	private static boolean isBreak = false; // 控制线程是否中断
	/**
	 * Calls autoFocus in a loop until isBreak is seen. On an exception it switches to the screen
	 * light and sets the flag, so the same pass releases the camera.
	 */
	class LightCameraAutofocusThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					cam.autoFocus(null);// 自动聚焦
				} catch (Exception e) {
					e.printStackTrace();
					setByScreenLight(ctx);
					setBreak(true);
					FlashLightView.flashEnabled = false;
				}
				// Takes the same class lock as setByCameraAutoFocus, so the camera cannot be
				// released while it is still being opened.
				synchronized (LightUtils.class) {
					if (isBreak()) {
						LightUtils.parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
						cam.setParameters(LightUtils.parameters);
						LightUtils.cam.stopPreview();
						LightUtils.cam.cancelAutoFocus();
						LightUtils.cam.release();
						LightUtils.cam = null;
						break;
					}
				}
			}
		}
	};
	/**
	 * 设置摄像头自动聚焦
	 * 
	 * @throws IOException
	 */
	private void setByCameraAutoFocus() throws IOException {
		synchronized (LightUtils.class) {
			// Repeated open requests while a camera is held, or while a close is pending, do
			// nothing.
			if (!isBreak() && cam == null) {
				cam = Camera.open();
				parameters = cam.getParameters();
				parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);// 开启FLASH_MODE_TORCH手电筒模式
				cam.setParameters(parameters);
				cam.startPreview();
				// 需要利用自动聚先进行对焦然后才会体现，不然无效
				LightCameraAutofocusThread lcat = new LightCameraAutofocusThread();
				lcat.start();
			}
		}
	}

	/**
	 * 设置线程中断标识
	 * 
	 * @param isBreak
	 */
	public synchronized void setBreak(boolean isBreak) {
		LightUtils.isBreak = isBreak;
	}

	/**
	 * 判断当前线程是否需要中断
	 * 
	 * @return
	 */
	public synchronized boolean isBreak() {
		return isBreak;
	}

	/**
	 * lightUtils Instance
	 * 
	 * @return
	 */
	public static LightUtils getInstance() {
		// The instance is created on the first call and returned on every later call.
		if (instance != null) {
			return instance;
		}
		instance = new LightUtils();
		return instance;
	}

	/**
	 * 通过屏幕亮光作为手电筒
	 * 
	 * @param ctx
	 */
	private void setByScreenLight(Context ctx) {
		// Clears flashEnabled and broadcasts modifyIcon before showing the screen light. NEW_TASK
		// is set because ctx need not be an activity.
		FlashLightView.flashEnabled = false;
		Intent modifyIcon = new Intent(
				"com.nd.android.widget.pandahome.flashlight.modifyIcon");
		ctx.sendBroadcast(modifyIcon);
		Intent intent = new Intent(ctx, FlashLightByScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 通过硬件服务打开或关闭闪光灯
	 */
	private boolean setByHardwareService(boolean isOpen) {
		boolean isSuccess = false;
		try {
			hardwareService.setFlashlightEnabled(isOpen);
			isSuccess = hardwareService.getFlashlightEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 闪光灯亮度路径
	 */
	private static final String HTC_BRIGHTNESS_PATH_1 = "/sys/devices/platform/flashlight.0/leds/flashlight/brightness";
	private static final String HTC_BRIGHTNESS_PATH_2 = "/sys/class/leds/flashlight/brightness";
	private static final String LG_BRIGHTNESS_PATH = "/sys/bus/i2c/devices/3-0028/flash";
	private static final String MOTO_BRIGHTNESS_PATH = "/sys/class/leds/spotlight/brightness";
	private static final int DEVICETYPE_SAMSUNG = 1;
	private static final int DEVICETYPE_MOTOROLA = 2;
	private static final int DEVICETYPE_OTHER = 3;
	private static final int DEVICETYPE_SCREEN = 4;
	/**
	 * 0 means not yet classified. After the first call to getDeviceType, the result stays cached
	 * for the life of the process.
	 */
	private static int deviceType = 0;
	/**
	 * 获取设备类型
	 */
	private void getDeviceType() {
		if (deviceType != 0) {
			return;
		}
		if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")) {
			deviceType = DEVICETYPE_SAMSUNG;// 设置为三星类型手机
		} else if (Build.MANUFACTURER.equalsIgnoreCase("Motorola")){
			deviceType = DEVICETYPE_MOTOROLA;// 设置为摩托罗拉类型手机
		}else {
			// For other makers, the flash counts as present if the service switches it on, or if
			// any known sysfs brightness file exists. Otherwise the device is classed as
			// screen-only.
			boolean hasFlashlight = false;
			try {
				hardwareService.setFlashlightEnabled(true);//尝试选择开启手机        
				hasFlashlight = hardwareService.getFlashlightEnabled();//查看是否支持
				hardwareService.setFlashlightEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (hasFlashlight || new File(HTC_BRIGHTNESS_PATH_1).exists() || new File(HTC_BRIGHTNESS_PATH_2).exists() || new File(LG_BRIGHTNESS_PATH).exists() || new File(MOTO_BRIGHTNESS_PATH).exists()) {
				deviceType = DEVICETYPE_OTHER;//设置为其他类型
			}else{
				deviceType = DEVICETYPE_SCREEN;//设置为屏幕类型
			}
		}
	}
}
