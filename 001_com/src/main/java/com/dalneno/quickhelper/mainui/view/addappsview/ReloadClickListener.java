/*
 * Click handler that asks the given NoInstallAppsView to load its recommendations again.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final NoInstallAppsView view;

    ReloadClickListener(NoInstallAppsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.loadRecommendations();
    }
}
