/*
 * Applies LoadAppsTask's result on the handler's thread, then dismisses the loading dialog.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.view.View;

import com.dalneno.quickhelper.R;

final class PostLoadTask implements Runnable {

    final LoadAppsTask task;

    PostLoadTask(LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A single remaining group means only the always-kept other-apps group survived the
        // pruning. In that case the tips are shown, the list is hidden and the add button gets the
        // exit label.
        if (task.view.groups.size() == 1) {
            task.view.tipsLayout.setVisibility(View.VISIBLE);
            task.view.listView.setVisibility(View.GONE);
            task.view.addButton.setText(R.string.add_more_apps_add_exit);
        } else {
            task.view.adapter.updateGroups(task.view.groups);
            task.view.listView.setVisibility(View.VISIBLE);

            // Every group is expanded here, because GroupClickBlocker stops users from expanding
            // groups themselves.
            for (int i = 0; i < task.view.groups.size(); i++) {
                task.view.listView.expandGroup(i);
            }
        }

        // 更新完之后，dismiss dialog
        if (task.view.loadingDialog != null) {
            task.view.loadingDialog.dismiss();
        }

    }
}
