/*
 * Controls the camera flash as a torch through static state shared by all callers. m_isCloudLedOn
 * tracks whether the torch is on, m_Camera holds the open camera, and FlashState caches flash
 * support as -1 unchecked, 0 unavailable or 1 available. toggleFlishLight checks support first,
 * then turns the torch off or on and broadcasts the result. A lazily created screen-bright wake
 * lock is acquired and released separately.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * 手电筒的实现
 */
public class FuelManagerToggleUtil {
	
	static boolean m_isCloudLedOn = false;
	static Camera m_Camera;

	private static final String PANDA_FUELMANAGE = "panda_fuelmanage";
	private static final String FLASHLIGHT_TOGGLE = "com.nd.hilauncherdev.flashLight.systemToggle.receive";
	private static int FlashState = -1;

	static PowerManager.WakeLock mWakeLock;

	public static SharedPreferences getSharedPreferences(Context ctx) {
		return ctx.getSharedPreferences(PANDA_FUELMANAGE, Context.MODE_PRIVATE);
	}


	/**
	 * 判断是否打开闪光灯
	 */
	public static boolean IsFlishLightOn() {
		// Until isFlashAvailable has set FlashState, this reports off even when turnOnFlishLight
		// has set the flag.
		if (FlashState == -1) {
			return false;
		}
		return m_isCloudLedOn;
	}

	/**
	 * 打开或关闭手电筒
	 * 
	 * @return 当为true时表示打开了闪光灯,否则为关闭了闪光灯
	 */
	public static boolean toggleFlishLight(Context context,
			SurfaceHolder surfaceHolder) {
		if (!isFlashAvailable(context)) {
			return false;
		}

		boolean isFlishLightOn = false;
		if (m_isCloudLedOn) {
			turnOffFlishLight();
			isFlishLightOn = false;
		} else {
			turnOnFlishLight(context, surfaceHolder);
			// The flag is read back because turnOnFlishLight clears it when opening the camera
			// fails.
			isFlishLightOn = m_isCloudLedOn;
		}

		// 发送广播
		Intent intent = new Intent(FLASHLIGHT_TOGGLE);
		// Other components learn the new state from the boolean extra flashToggle in this
		// broadcast.
		intent.putExtra("flashToggle", isFlishLightOn);
		context.sendBroadcast(intent);

		return isFlishLightOn;

	}

	/**
	 * 打开手电筒
	 */
	public static void turnOnFlishLight(Context ctx,
			SurfaceHolder surfaceHolder) {
		if (m_isCloudLedOn) {
			return;
		}
		// The flag is set before the camera is opened, so repeated calls return early. The catch
		// block resets it and releases any camera that was opened.
		m_isCloudLedOn = true;

		try {
			
			 m_Camera = Camera.open();
			 Camera.Parameters mParameters = m_Camera.getParameters();
			 mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			 mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			 // The torch mode on mParameters only takes effect once setParameters is applied to
			 // the open camera.
			 m_Camera.startPreview();
			 m_Camera.setPreviewDisplay(surfaceHolder); // 通过Surface进行预览
			 m_Camera.setParameters(mParameters);
			

		} catch (Exception ex) {
			ex.printStackTrace();
			m_isCloudLedOn = false;
			if (m_Camera != null) {
				try {
					m_Camera.release();
				} catch (Exception e) {
				}
				m_Camera = null;
			}
		}

	}

	public static boolean isFlashAvailable(Context ctx) {
		if (FlashState == -1) {

			// FlashState is set to 0 before the checks, so the models listed below stay
			// unavailable on this call and every later one without rechecking.
			FlashState = 0;

			// 判断不能用得机型
			// 三星 SCH-I739
			if (Build.MODEL.contains("SCH-I739")) {
				return false;
			}
			
			//vivo Y1
			if (Build.MODEL.contains("vivo Y1")) {
				return false;
			}
			
			if (Build.MODEL.contains("W700")) {
				return false;
			}
			
			if (Build.MODEL.contains("GT-S5830")) {
				return false;
			}

			// If the system feature is absent, the camera is opened and released only to see
			// whether FLASH_MODE_TORCH is among its flash modes. On an exception FlashState stays
			// 0.
			boolean hasFlash = ctx.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);
			if (hasFlash) {
				FlashState = 1;
			} else {
				// 通过相机参数检测是否支持手电筒模式
				try {

					Camera mCamera = m_Camera = Camera.open();
					if (mCamera != null) {
						Camera.Parameters mParameters = mCamera.getParameters();
						List<String> list = mParameters.getSupportedFlashModes();
						mCamera.release();
						for (String state : list) {
							if (state.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
								FlashState = 1;
								break;
							}
						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		}

		return FlashState == 1 ? true : false;
	}

	/**
	 * 关闭手电筒
	 */
	public static void turnOffFlishLight() {
		// Nothing happens when the torch is off or no camera is held. Otherwise the flash mode is
		// set to off and the camera is released, and any exceptions are ignored.
		if (!m_isCloudLedOn) {
			return;
		}
		if(null == m_Camera){
			return;
		}
		m_isCloudLedOn = false;
		try {
			Camera.Parameters mParameters = m_Camera.getParameters();
			mParameters.setFlashMode("off");
			m_Camera.setParameters(mParameters);
			m_Camera.release();
		} catch (Exception ex) {
		}
	}

	/**
	 * 获取当前的wakelock
	 */
	private static PowerManager.WakeLock getWakeLock(Context ctx) {
		// The wake lock is created once and reused, so acquire and release act on the same
		// instance.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) ctx
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"91zns_wakelock");
		}
		return mWakeLock;
	}

	public static void WakeLockOn(Context ctx) {
		getWakeLock(ctx).acquire();
	}

	public static void WakeLockOff(Context ctx) {
		try {
			// The lock is released only if it exists and is held, so calling this without a prior
			// WakeLockOn does nothing.
			if (mWakeLock != null && getWakeLock(ctx).isHeld()) {
				getWakeLock(ctx).release();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
