/*
 * Robolectric test of ExternalInterfaceService as another app would use it. It gets the service's
 * binder from onBind and sends raw Parcel transactions by transaction code. Those calls check,
 * install, open and uninstall a package in the virtual space, and the test checks the activities
 * that get started along the way.
 */
package com.dalneno.quickhelper.externalinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.mainui.QuickHelperLauncherShortcutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Another app binds the exported service and drives the virtual space through the binder contract. */
@RunWith(RobolectricTestRunner.class)
public class ExternalServiceTest {
    /**
     * Binder returned by the service's onBind. It lives in the same process, so transact
     * dispatches synchronously.
     */
    private IBinder binder;

    /** The client side: one call of the contract (descriptor, arguments, reply). */
    private boolean call(int code, String pkg, String apk, boolean open) throws Exception {
        // Builds a transaction by hand in the layout the generated Stub expects: the interface
        // token, then the package name, then extra arguments for installApp only.
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // The token must equal the descriptor the Stub checks, or the transaction is rejected.
        data.writeInterfaceToken("com.dalneno.quickhelper.externalinterface.IExternalAidlInterface");
        data.writeString(pkg);
        if (code == ExternalAidlInterface.Stub.TRANSACTION_installApp) {
            data.writeString(apk);
            // The boolean travels as an int, 1 for true and 0 for false.
            data.writeInt(open ? 1 : 0);
        }
        binder.transact(code, data, reply, 0);
        // Rethrows any exception the service wrote into the reply, before the result is read.
        reply.readException();
        // Only isAppInstalled2 writes a result, read as an int where non-zero means true. Every
        // other code returns false here.
        boolean result = code == ExternalAidlInterface.Stub.TRANSACTION_isAppInstalled2 && reply.readInt() != 0;
        data.recycle();
        reply.recycle();
        return result;
    }

    @Test
    public void boundClientInstallsOpensAndUninstallsAnApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "guard.apk");
        // The service receives a file path, so the APK resource is first copied to a real file in
        // the cache dir.
        Phone.copyResource("/apk/com.example.guard.apk", apk);
        assertTrue(app.getPackageManager().resolveService(new Intent().setClassName(app.getPackageName(),
                ExternalInterfaceService.class.getName()), 0).serviceInfo.exported);
        binder = Robolectric.buildService(ExternalInterfaceService.class).create().get().onBind(new Intent());
        String pkg = "com.example.guard";

        // An unknown package reports false.
        assertFalse(call(ExternalAidlInterface.Stub.TRANSACTION_isAppInstalled2, "com.example.unknown", null, false));
        call(ExternalAidlInterface.Stub.TRANSACTION_installApp, pkg, apk.getPath(), true);
        // Installing with open=true starts an activity asynchronously, so the test waits for it
        // before checking.
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(call(ExternalAidlInterface.Stub.TRANSACTION_isAppInstalled2, pkg, null, false));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickHelperLauncherShortcutActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(app.getPackageManager().resolveActivity(open, 0) != null);
        Robolectric.buildActivity(QuickHelperLauncherShortcutActivity.class, open).setup();
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The shortcut activity goes on to start the app's own MainActivity.
        assertEquals(pkg + "/.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString());
        call(ExternalAidlInterface.Stub.TRANSACTION_openApp, pkg, null, false);
        // openApp also goes through QuickHelperLauncherShortcutActivity rather than starting the
        // app directly.
        assertEquals(QuickHelperLauncherShortcutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        call(ExternalAidlInterface.Stub.TRANSACTION_uninstallApp2, pkg, null, false);
        assertFalse(call(ExternalAidlInterface.Stub.TRANSACTION_isAppInstalled2, pkg, null, false));
    }
}
