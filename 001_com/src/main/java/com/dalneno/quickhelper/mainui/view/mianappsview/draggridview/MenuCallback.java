/*
 * Handles taps in the app menu opened from DragGridView. Action 1 removes this model from the
 * adapter's list and refreshes the grid. Every action then dismisses the popup, which sets off
 * PopupDismissListener's cleanup.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview.draggridview;

import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.mianappsview.AppControlMenu;

import java.util.List;

final class MenuCallback implements AppControlMenu.MenuItemListener {
    final DragGridView gridView;
    final AppModel model;


    MenuCallback(DragGridView dragGridView, AppModel model) {
        this.gridView = dragGridView;
        this.model = model;
    }

    @Override
    public final void onMenuItemClick(int action) {
        switch (action) {
            case 1:
                List<AppModel> tempApps = ((AppGridAdapter) this.gridView.getAdapter()).getApps();
                // getApps returns the adapter's own list, so this removal edits it directly;
                // setApps then triggers the refresh.
                tempApps.remove(this.model);
                ((AppGridAdapter) this.gridView.getAdapter()).setApps(tempApps);
                break;
        }
        if (this.gridView.menuPopup != null && this.gridView.menuPopup.isShowing()) {
            this.gridView.menuPopup.dismiss();
        }
    }
}
