/*
 * Static control of the camera flash used as a torch. It checks once whether a flash exists, opens
 * the camera to turn torch mode on, releases the camera to turn it off, announces each toggle by
 * broadcast, and holds a screen-bright wake lock. The camera, the torch flag and the wake lock are
 * static, so every caller shares one camera and one flag.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import java.util.Iterator;
import java.util.List;

public final class FlashLightController {
	// -1: not checked yet, 0: no usable flash, 1: flash available
	private static int flashSupport;
	static Camera camera;
	static boolean torchOn;
	static PowerManager.WakeLock wakeLock;

    static {
    	torchOn = false;
    	flashSupport = -1;
    }

    public static void turnOffTorch() {
        if (torchOn) {
        	torchOn = false;
            try {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode("off");
                    camera.setParameters(parameters);
                    camera.release();
                }
            } catch (Exception e) {
            }
        }
    }
    
	public static boolean isFlashAvailable(Context context) {
		// The result is cached: once flashSupport leaves -1 the checks are skipped, and the listed
		// model names return false and keep 0 for later calls.
		if (flashSupport == -1)
			label0: {
				flashSupport = 0;
				if (Build.MODEL.contains("SCH-I739")
						|| Build.MODEL.contains("vivo Y1")
						|| Build.MODEL.contains("W700")) {
					return false;
				}
				if (Build.MODEL.contains("GT-S5830")) {
					return false;
				}
				// Without the system feature, the camera is opened and its flash modes are
				// searched for "torch"; no match, or any exception, leaves flashSupport at 0.
				if (context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {
					flashSupport = 1;
				} else {
					try {
						camera = Camera.open();
						if (camera != null) {
							Camera.Parameters parameters = camera.getParameters();
							List<String> flashModes = parameters.getSupportedFlashModes();
							camera.release();
							Iterator<String> it = flashModes.iterator();
							// When the modes run out, the loop breaks out of the labeled block and
							// skips the assignment to 1.
							do {
								if (!it.hasNext())
									break label0;
							} while (!it.next().equals("torch"));
							flashSupport = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		return flashSupport == 1;
	}
    public static boolean toggleTorch(Context context, SurfaceHolder surface) {
        boolean isOn = false;
        if (isFlashAvailable(context)) {
            // A call made while the torch is on turns it off; otherwise the camera is opened and
            // torch mode is tried, and on failure the flag is reset and the camera released.
            if (torchOn) {
            	turnOffTorch();
			} else {
				if (!torchOn) {
					torchOn = true;
					try {
						camera = Camera.open();
						Camera.Parameters parameters = camera.getParameters();
						parameters.setFlashMode("torch");
						parameters.setFocusMode("auto");
						camera.startPreview();
						camera.setPreviewDisplay(surface);
						camera.setParameters(parameters);
					} catch (Exception e) {
						e.printStackTrace();
						torchOn = false;
						if (camera != null) {
							camera.release();
							camera = null;
						}
					}
				}
				// isOn stays false on the turn-off path, so the broadcast and the return value
				// both report false then.
				isOn = torchOn;
			}
            // Nothing is broadcast when no flash is available.
            Intent toggle = new Intent("com.nd.hilauncherdev.flashLight.systemToggle.receive");
            toggle.putExtra("flashToggle", isOn);
            context.sendBroadcast(toggle);
        }
        return isOn;
    }

    public static void acquireWakeLock(Context context) {
    	getWakeLock(context).acquire();
    }

    public static void releaseWakeLock(Context context) {
        try {
        	// wakeLock is checked first, so releasing never creates a lock only to release it.
        	if (wakeLock != null && getWakeLock(context).isHeld()) {
        		getWakeLock(context).release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE); 
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"91zns_wakelock"); 
        }
        return wakeLock;
    }

}
