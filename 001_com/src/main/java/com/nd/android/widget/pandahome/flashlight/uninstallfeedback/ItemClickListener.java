/*
 * Handles a tap on a recommended launcher. It reports the choice on a background thread, then
 * opens that package's details page in the first matching installed store app, or falls back to a
 * web download link in a browser.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    
    final RecommendOtherLauncherActivity activity;

    ItemClickListener(RecommendOtherLauncherActivity activity) {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // launchers.size is 3 or 4
        String packageName = activity.launchers.get(position).packageName;
        
        // The report runs on its own thread, and the store launch below does not wait for it.
        new Thread(new ReportRunnable(this, packageName)).start();
        
        // Store apps are checked in this fixed order, and only the first one installed is used.
        if (activity.isPackageInstalled("com.belnevio.android.pandaspace")) {
            Uri uri = Uri.parse("91market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.belnevio.android.pandaspace");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (activity.isPackageInstalled("com.hiapk.marketpho")) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("himarket://details?id=" + packageName
                    + "&source=1"));
            activity.startActivity(intent);
        } else {
            String url = "http://apps.example/soft/download.aspx?mt=4&sp=10&Identifier="
                    + packageName;
            
            // 来自点心桌面
            if ("com.daldato.dxhome".equals(activity.sourcePackage)) {
                // Only the sp parameter changes for this source package; every other source keeps
                // the default link.
                url = "http://apps.example/soft/download.aspx?mt=4&sp=105&Identifier="
                    + packageName;
            }
            
            Intent it = new Intent();
            it.setData(Uri.parse(url));
            it.setAction(Intent.ACTION_VIEW);
            activity.startActivity(it);
        }
    }

}
