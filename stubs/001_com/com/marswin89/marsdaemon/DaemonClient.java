// Stand-in for MarsDaemon's DaemonClient (outside code). The library's native watchdog is left out: in the
// app's main process it starts the configured persistent service and its assistant; in their own processes
// it reports the start to the listener.
package com.marswin89.marsdaemon;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class DaemonClient {
    private final DaemonConfigurations configurations;

    public DaemonClient(DaemonConfigurations configurations) {
        this.configurations = configurations;
    }

    public void onAttachBaseContext(Context base) {
        if (configurations == null) {
            return;
        }
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        DaemonConfigurations.DaemonConfiguration persistent = configurations.PERSISTENT_CONFIG;
        DaemonConfigurations.DaemonConfiguration assistant = configurations.DAEMON_ASSISTANT_CONFIG;
        if (persistent != null && persistent.PROCESS_NAME.equals(process)) {
            if (configurations.LISTENER != null) {
                configurations.LISTENER.onPersistentStart(base);
            }
        } else if (assistant != null && assistant.PROCESS_NAME.equals(process)) {
            if (configurations.LISTENER != null) {
                configurations.LISTENER.onDaemonAssistantStart(base);
            }
        } else {
            start(base, persistent);
            start(base, assistant);
        }
    }

    private static void start(Context base, DaemonConfigurations.DaemonConfiguration config) {
        if (config == null || config.SERVICE_NAME == null) {
            return;
        }
        try {
            base.startService(new Intent().setClassName(base.getPackageName(), config.SERVICE_NAME));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
