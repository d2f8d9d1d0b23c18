/*
 * Auto-scroll step that runs on the grid's handler during a drag. While moveY is in the bottom or
 * top quarter it reposts itself every 25 ms; otherwise it stops. Each run first re-checks which
 * item is under the finger.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview.draggridview;

final class DragScrollTask implements Runnable {
    final DragGridView gridView;


    DragScrollTask(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public final void run() {
        int speed = 0;
        if (this.gridView.moveY > this.gridView.bottomEdge) {
            speed = -100;
            this.gridView.handler.postDelayed(this.gridView.scrollRunnable, 25);
        } else if (this.gridView.moveY < this.gridView.topEdge) {
            speed = 100;
            this.gridView.handler.postDelayed(this.gridView.scrollRunnable, 25);
        } else {
            this.gridView.handler.removeCallbacks(this.gridView.scrollRunnable);
        }
        this.gridView.updateDragPosition(this.gridView.moveX, this.gridView.moveY);
        int offsetTop = this.gridView.getChildAt(this.gridView.downPosition - this.gridView.getFirstVisiblePosition()).getTop();
        // Places the dragged item at its current top plus speed: in the bottom band, -100 lifts it
        // 100 px to reveal rows below; in the middle, 0 keeps it still.
        this.gridView.smoothScrollToPositionFromTop(this.gridView.downPosition, speed + offsetTop);
    }
}
