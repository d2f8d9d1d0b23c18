/*
 * Handles taps on the add button. It collects the ticked apps from the adapter and hands them back
 * to the hosting Activity as a parcelable list under "choose_apps_result_list" with result code 2.
 * It then finishes that Activity.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalneno.quickhelper.mainui.models.AppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * AddButtonClickListener.java
 * <p>
 * <p>
 * 项目：QuickHelper 点击添加按钮事件 标问题 功能：
 */
final class AddButtonClickListener implements View.OnClickListener {
    final BisectAppsView view;

    AddButtonClickListener(BisectAppsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        List<AppModel> chosenApps = view.adapter.getSelectedApps();
        // When the view's context is not an Activity, the click does nothing.
        if (view.context instanceof Activity) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The raw cast relies on getSelectedApps building a new ArrayList.
            bundle.putParcelableArrayList("choose_apps_result_list", (ArrayList) chosenApps);
            intent.putExtras(bundle);
            ((Activity) view.context).setResult(2, intent);
            ((Activity) view.context).finish();
        }
    }
}
