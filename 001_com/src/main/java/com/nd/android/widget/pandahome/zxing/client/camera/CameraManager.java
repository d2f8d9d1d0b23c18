package com.nd.android.widget.pandahome.zxing.client.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the camera: opens it onto the preview surface, hands single preview frames to a handler and
 * gives the framing rectangle that the viewfinder draws and the decoder crops to.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Point previewSize;
	private Rect framingRect;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/** Opens the camera onto the surface; an IOException (or RuntimeException) means no camera. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewSize = new Point(size.width, size.height);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			framingRect = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame is sent to the handler as message (what, width, height, data). */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					if (handler != null) {
						handler.obtainMessage(message, previewSize.x, previewSize.y, data).sendToTarget();
					}
				}
			});
		}
	}

	/** A centred square of 3/4 of the screen's shorter side; null until the camera is open. */
	public Rect getFramingRect() {
		if (camera == null) {
			return null;
		}
		if (framingRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
			int left = (dm.widthPixels - side) / 2;
			int top = (dm.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The part of a preview frame (Y plane first) under the framing rectangle. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = new Rect(getFramingRect());
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		rect.left = rect.left * width / dm.widthPixels;
		rect.right = rect.right * width / dm.widthPixels;
		rect.top = rect.top * height / dm.heightPixels;
		rect.bottom = rect.bottom * height / dm.heightPixels;
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
