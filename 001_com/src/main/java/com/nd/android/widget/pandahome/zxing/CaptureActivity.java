package com.nd.android.widget.pandahome.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.launchertoolbox.CaptureResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.decode.DecodeFormatManager;
import com.nd.android.widget.pandahome.zxing.client.decode.FinishListener;
import com.nd.android.widget.pandahome.zxing.client.decode.InactivityTimer;
import com.nd.android.widget.pandahome.zxing.client.decode.ViewfinderView;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Scan screen: camera preview under the viewfinder; the first code decoded beeps and is shown by
 * CaptureResultActivity (extra "SCAN_RESULT").
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidu_widget_scan_code);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		initBeep();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			showCameraFailDialog();
			return;
		} catch (RuntimeException e) {
			// Camera.open throws this when the camera is missing or held by another app.
			showCameraFailDialog();
			return;
		}
		if (handler == null) {
			Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>(DecodeFormatManager.oneDFormats);
			formats.addAll(DecodeFormatManager.qrCodeFormats);
			formats.addAll(DecodeFormatManager.dataMatrixFormats);
			handler = new CaptureActivityHandler(this, formats);
		}
	}

	private void showCameraFailDialog() {
		FinishListener listener = new FinishListener(this);
		new AlertDialog.Builder(this).setTitle(R.string.code_scan_fail_hint_title)
				.setMessage(R.string.code_scan_fail_hint)
				.setPositiveButton(R.string.code_scan_fail_hint_confirm, listener)
				.setOnCancelListener(listener).show();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	/** A code was decoded: beep and show it on the result screen. */
	public void handleDecode(Result result) {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		Intent intent = new Intent(this, CaptureResultActivity.class);
		// A code that names its own charset comes back as decoded text, not one char a byte: hand
		// on its UTF-8 bytes, one char each, as the result screen decodes them.
		Charset latin1 = Charset.forName("ISO-8859-1");
		String text = result.getText();
		if (!latin1.newEncoder().canEncode(text)) {
			text = new String(text.getBytes(Charset.forName("UTF-8")), latin1);
		}
		intent.putExtra("SCAN_RESULT", text);
		startActivity(intent);
		finish();
	}

	/** The beep plays only when the ringer is on normal. */
	private void initBeep() {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (mediaPlayer != null || audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			return;
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			mediaPlayer.prepare();
		} catch (IOException e) {
			mediaPlayer = null;
		}
	}
}
