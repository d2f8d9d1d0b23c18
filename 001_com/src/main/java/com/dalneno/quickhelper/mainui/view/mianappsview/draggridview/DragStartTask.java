/*
 * Long-press action that DragGridView posts dragResponseMs after ACTION_DOWN. It enters drag mode,
 * vibrates for 50 ms, hides the pressed item and floats its captured bitmap at 0.55 alpha over the
 * item's spot.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview.draggridview;

import android.view.View;

final class DragStartTask implements Runnable {
    final DragGridView gridView;

    DragStartTask(DragGridView view) {
        this.gridView = view;
    }

    @Override
    public final void run() {
        this.gridView.dragging = true;
        this.gridView.vibrator.vibrate(50);
        gridView.pressedView.setVisibility(View.INVISIBLE);
        gridView.dragLocked = true;
        this.gridView.showDragImage(gridView.dragBitmap, this.gridView.downX, this.gridView.downY, 0.55f);
    }
}
