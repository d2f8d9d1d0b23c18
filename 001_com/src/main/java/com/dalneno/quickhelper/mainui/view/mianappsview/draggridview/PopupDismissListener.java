/*
 * Runs when the app menu popup closes. It restores the dark label colour of the pressed item,
 * which was turned white while the menu showed, removes the floating image and returns the
 * activity window to full opacity.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview.draggridview;

import android.graphics.Color;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalneno.quickhelper.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DragGridView gridView;


    PopupDismissListener(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public final void onDismiss() {
        ((TextView) this.gridView.pressedView.findViewById(R.id.app_name)).setTextColor(Color.parseColor("#ff1c1c1c"));
        this.gridView.hideDragImage();
        this.gridView.setWindowAlpha(1.0f);
    }
}
