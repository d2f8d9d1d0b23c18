/*
 * Relays candidate points that the zxing decoder reports during scanning to the viewfinder view,
 * which collects them for drawing; the callback keeps no state beyond that view.
 */
package com.nd.android.widget.pandahome.zxing.client.decode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * This class handles result-points by presenting them on the given {@link com.nd.android.widget.pandahome.zxing.client.decode.ViewfinderView}.
 * 
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
	
	private final ViewfinderView viewfinderView;
	
	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public final void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
