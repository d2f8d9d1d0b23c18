package com.nd.android.widget.pandahome.zxing.client.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.widget.pandahome.zxing.R;
import com.google.zxing.ResultPoint;
import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {

	/**
	 * Alpha steps, one per frame: the laser rises to opaque and fades back over eight frames, so
	 * at the 100 ms delay one pulse takes about 0.8 s.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private static final long ANIMATION_DELAY = 100L;
	private static final int POINT_SIZE = 6;

	private final Paint paint = new Paint();
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int resultPointColor;
	private int scannerAlpha;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		scannerAlpha = 0;
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		Rect frame;
		try {
			// Any exception is logged and treated like a missing rect, so nothing is drawn until
			// the camera manager can supply one.
			frame = CameraManager.get().getFramingRect();
		} catch (Exception e) {
			frame = null;
			e.printStackTrace();
		}
		if(frame == null)
			return;
			
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		
		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The frame's right and bottom edges are treated as inclusive, so the mask starts at right
		// + 1 and bottom + 1 and never covers the frame's last column or row.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			// Draw a two pixel border around the framing rect
			paint.setColor(frameColor);
			canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

			// Draw the pulsing "laser scanner" line through the middle
			paint.setColor(laserColor);
			paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
			// Index wraps after the last entry, e.g. 7 becomes 0.
			scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
			int middle = frame.height() / 2 + frame.top;
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
					middle + 2, paint);

			// New points are drawn at full size, then kept as the last set and drawn once more at
			// half size and half alpha. A fresh set is swapped in before drawing, so points added
			// later go to the next frame.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			// With no new points, the older set is dropped, so a point shows for at most two
			// frames.
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentPossible) {
					// Point coordinates are offset by the frame's top-left corner.
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE / 2, paint);
				}
			}

			// Request another update at the animation interval, but only
			// repaint the framing rect,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/**
	 * The next draw shows the mask colour, border and laser again instead of the bitmap.
	 */
	public final void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}
	
	/**
	 * Points only accumulate here; they appear when the next onDraw takes the set.
	 */
	public final void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	private Bitmap resultBitmap;
}
