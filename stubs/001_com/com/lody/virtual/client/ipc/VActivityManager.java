// Stand-in for the VirtualApp engine's VActivityManager (outside code): starts an activity of a virtual app.
package com.lody.virtual.client.ipc;

import android.content.Context;
import android.content.Intent;

import com.lody.virtual.client.core.VirtualCore;

public final class VActivityManager {
    private static final VActivityManager INSTANCE = new VActivityManager();

    public static VActivityManager get() {
        return INSTANCE;
    }

    /**
     * The real engine runs the app inside its own stub processes; here the launch intent is handed to the
     * phone in a new task. Returns 0 when started, -1 when the package is not in the virtual space.
     */
    public int startActivity(Intent intent, int userId) {
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        if (pkg == null || !VirtualCore.get().isAppInstalled(pkg)) {
            return -1;
        }
        Context context = VirtualCore.get().getContext();
        context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return 0;
    }
}
