/*
 * Runs the automatic, non-manual update check, but only once more than one day (86,400,000 ms) has
 * passed since first launch; e.g. a first launch 10 hours ago makes the run do nothing.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import com.dalneno.quickhelper.util.PrefsHelper;

final class ServiceCheckTask implements Runnable {
    final SoftUpdateService service;

    ServiceCheckTask(SoftUpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (1 * 24 * 3600 * 1000L < System.currentTimeMillis() - PrefsHelper.getInstance(service).getFirstLaunchTime()) {
            UpdateChecker.checkUpdate(service, service.handler, false);
        }
    }
}
