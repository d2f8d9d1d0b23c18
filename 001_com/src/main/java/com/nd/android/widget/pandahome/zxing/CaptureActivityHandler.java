package com.nd.android.widget.pandahome.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.decode.ViewfinderResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs on the UI thread: asks the camera for one preview frame at a time, has it decoded on a
 * decode thread, and asks for the next frame until a code is found.
 */
public final class CaptureActivityHandler extends Handler {

	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean running;

	CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> formats) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		// Each byte stays one char; CaptureResultActivity decodes the text as UTF-8 or GB2312.
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
		running = true;
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == DECODE_SUCCEEDED) {
			running = false;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == DECODE_FAILED) {
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// leave
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/** Decodes one frame on the decode thread and reports to the UI handler. */
	private static final class DecodeHandler extends Handler {
		private final Handler resultHandler;
		private final MultiFormatReader reader = new MultiFormatReader();

		DecodeHandler(Looper looper, Handler resultHandler, Hashtable<DecodeHintType, Object> hints) {
			super(looper);
			this.resultHandler = resultHandler;
			reader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what != DECODE) {
				return;
			}
			Result result = null;
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					CameraManager.get().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
			try {
				result = reader.decodeWithState(bitmap);
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				reader.reset();
			}
			if (result != null) {
				Message.obtain(resultHandler, DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
			}
		}
	}
}
