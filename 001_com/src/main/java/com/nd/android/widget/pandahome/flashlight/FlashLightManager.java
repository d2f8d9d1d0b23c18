/*
 * Static owner of the camera used as a torch and of one shared screen wake lock. toggleTorch opens
 * the camera in torch mode, or switches it off through turnOffTorch when torchEnabled is set, then
 * broadcasts the new state so views such as FlashLightView can follow it. isFlashAvailable checks
 * once per process and caches the answer in cachedSupport. The torch threads and the activity's
 * onDestroy call toggleTorch while holding this class's lock.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.SurfaceHolder;

import java.util.List;

public final class FlashLightManager {
	static WakeLock wakeLock;
	static boolean torchEnabled = false;
	/**
	 * -1 means not yet checked, 0 no torch support, 1 torch supported.
	 */
	private static int cachedSupport = -1;
	static Camera camera;

	public static boolean toggleTorch(Context context, SurfaceHolder holder) {
		if (isFlashAvailable(context)){
			boolean flashToggleValue;
			if (torchEnabled) {
				turnOffTorch();
				flashToggleValue = false;
			} else {
				flashToggleValue = true;
				if (!torchEnabled) {
					// Set before opening the camera; a failed open or setup resets it to off.
					torchEnabled = true;
					camera = null;
					try {
						camera = Camera.open();
						Parameters p = camera.getParameters();
						p.setFlashMode(Parameters.FLASH_MODE_TORCH);
						p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
						camera.startPreview();
						camera.setPreviewDisplay(holder);
						camera.setParameters(p);
					} catch (Exception e) {
						e.printStackTrace();
						torchEnabled = false;
						flashToggleValue = false;
						if (camera != null) {
							camera.release();
							camera = null;
						}
					}
				}
			}
			// Sent on every call where the flash is available, including a failed open, so
			// listeners then receive false.
			Intent intent = new Intent("com.nd.hilauncherdev.flashLight.systemToggle.receive");
			intent.putExtra("flashToggle", flashToggleValue);
			context.sendBroadcast(intent);
			return flashToggleValue;
		} else{
			return false;
		}

	}

	public static boolean isFlashAvailable(Context context) {
		// The check runs once: cachedSupport becomes 0 first, so a model on the list below stays
		// unsupported on later calls without being matched again.
		if (cachedSupport == -1) {
			cachedSupport = 0;
			//以下机型视为不支持闪光灯
			if(Build.MODEL.contains("SCH-I739") || Build.MODEL.contains("vivo Y1")
					|| Build.MODEL.contains("W700"))
				return false;
			if (Build.MODEL.contains("GT-S5830"))
				return false;
			if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				cachedSupport = 1;
			} else {
				// Without the system feature flag, the camera's own flash mode list is searched
				// for torch mode; any failure leaves support at 0.
				try {
					camera = Camera.open();
					if (camera != null) {
						Parameters parameters = camera.getParameters();
						List<String> flashModes = parameters.getSupportedFlashModes();
						camera.release();
						// A null mode list throws here and is caught below, leaving support at 0.
						for (String str : flashModes)
							if (str.equals(Parameters.FLASH_MODE_TORCH)) {
								cachedSupport = 1;
								break;
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return cachedSupport == 1;
	}

	public static void turnOffTorch() {
		// Does nothing unless the torch is on; torchEnabled is cleared before the camera calls, so
		// it stays false even if they throw.
		if (torchEnabled) {
			torchEnabled = false;
			try {
				if (camera != null) {
					Parameters p = camera.getParameters();
					p.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
					camera.release();
				}
			} catch (Exception e) {
			}
		}
	}

	private static WakeLock getWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			// Created once and reused; a screen-bright lock keeps the screen on and bright while
			// held.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "91zns_wakelock");
		}
		return wakeLock;
	}

	public static void acquireWakeLock(Context context) {
		getWakeLock(context).acquire();
	}

	public static void releaseWakeLock(Context context) {
		try {
			// The isHeld check skips a release that has no matching acquire.
			if (wakeLock != null && getWakeLock(context).isHeld())
				getWakeLock(context).release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
