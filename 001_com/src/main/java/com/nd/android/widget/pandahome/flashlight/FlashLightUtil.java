/*
 * Drives the camera flash as a torch and keeps the screen bright. isFlashAvailable probes support
 * once and caches the answer. toggleFlash checks that answer, then either shuts the torch through
 * turnOffTorch or opens the camera in torch mode with a preview on the given surface, and
 * broadcasts the result. The camera and torchOn are static state shared by these calls, and both
 * wake-lock methods use one lazily created lock.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import java.util.List;

public final class FlashLightUtil {
	
	/**
	 * Cached probe result: -1 means not yet checked, 0 unsupported, 1 supported.
	 */
	private static int flashSupported = -1;
	static Camera camera;  
	static boolean torchOn = false;
	
	/** 关闭手电筒 **/
	public static void turnOffTorch() {
		if(torchOn) {
			if(camera != null) {
				torchOn = false;
				try {
					Camera.Parameters para = camera.getParameters();
					para.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(para);
					camera.release();
				} catch (Exception e) {
				}
			}
		}
	}
	/** 判断手电筒是否可用 **/
	public static boolean isFlashAvailable(Context context) {
		if(flashSupported == -1) {
			// Setting 0 before the model checks means the listed models return false now and on
			// every later call, without probing again.
			flashSupported = 0;
			if(Build.MODEL.contains("SCH-I739") || Build.MODEL.contains("vivo Y1") || Build.MODEL.contains("W700")) {
				return false;
			}
			if(Build.MODEL.contains("GT-S5830")) {
				return false;
			} 
			
			// 获取相机特性
			if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {  
				flashSupported = 1;
			} else { 
				// Without the system feature, the camera is opened briefly to see whether torch
				// mode is among its supported flash modes.
				try {  
					camera = Camera.open();
					if (camera != null) {  
						
						List<String> flashModes = camera.getParameters().getSupportedFlashModes();
						camera.release();
						for (String str : flashModes) {
							if (str.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
								flashSupported = 1;
								break;
							}
						}
					}  
				} catch (Exception e) {  
				    e.printStackTrace();  
				}
			}
		}
		return flashSupported == 1;
	}
	
	 public static boolean toggleFlash(Context context, SurfaceHolder surfaceHolder) {
		 boolean ret = false;
		 if(FlashLightUtil.isFlashAvailable(context)) {
			 if(torchOn) {
				 FlashLightUtil.turnOffTorch();
				 
			 } else {
				 if(!torchOn) {
					torchOn = true;
					try {
						camera = null;
						camera = Camera.open();
						Camera.Parameters parameters = camera.getParameters();
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); //开启Flash 
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO); 
						camera.startPreview();  
						camera.setPreviewDisplay(surfaceHolder); //设置摄像头显示的视频给SurfaceView
						camera.setParameters(parameters);
					} catch (Exception e) {
						e.printStackTrace();
						// On any failure the state is reset and the camera released, so the next
						// toggle tries to open it afresh.
						torchOn = false;
						if (camera != null) {
							camera.release();
							camera = null;
						}
					}  
				 }
				 // True only when the torch was just lit; turning it off leaves ret false.
				 ret = torchOn;
			 }
			 // Announces the new state whenever the flash is available, including after a failed
			 // attempt to light it.
			 Intent intent = new Intent("com.nd.hilauncherdev.flashLight.systemToggle.receive");
			 intent.putExtra("flashToggle", ret);
			 context.sendBroadcast(intent);
		 }
		 return ret;
	 }
	 static PowerManager.WakeLock wakeLock;
	 /**
	   * 保持屏幕常亮
	   */
	  public static void acquireWakeLock(Context context) {
			getWakeLock(context).acquire();
	  }
	  
	  public static void releaseWakeLock(Context context) {
		  try {
			  // Checking the field first avoids creating a wake lock only to release it.
			  if(wakeLock != null && getWakeLock(context).isHeld()) {
				  getWakeLock(context).release();
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }
	  private static PowerManager.WakeLock getWakeLock(Context context) {
		  if(wakeLock == null) {
			  PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			  wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "91zns_wakelock");
		  }
		  return wakeLock;
	  }
}
