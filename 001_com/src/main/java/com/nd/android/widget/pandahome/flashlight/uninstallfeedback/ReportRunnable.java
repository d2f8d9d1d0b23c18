/*
 * Sends the chosen launcher package through SendUtil.sendChoose, taking the context and source
 * package from the ItemClickListener's activity. Only two source packages produce a report, each
 * with its own code; any other source sends nothing.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

final class ReportRunnable implements Runnable {
    
    final ItemClickListener parent;
    private final String packageName;
    
    ReportRunnable(ItemClickListener parent, String packageName) {
        this.parent = parent;
        this.packageName = packageName;
    }

    public final void run() {
        if ("com.nd.android.pandahome2".equals(parent.activity.sourcePackage)) {
            SendUtil.sendChoose(parent.activity, parent.activity.sourcePackage, "999999999", packageName, "-600", "2");
        } else if ("com.daldato.dxhome".equals(parent.activity.sourcePackage)) {
            SendUtil.sendChoose(parent.activity, parent.activity.sourcePackage, "999999999", packageName, "-601", "2");
        }
    }

    
}
