/*
 * A Robolectric test that walks the engineering screen. The hardware row starts a screen listing
 * the device's model and SDK level. The check-log row starts a list whose first item names this
 * app's package. The install row installs the APKs found in the download directory into
 * VirtualCore. An APK is copied into that directory first, so the install row has something to
 * install.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.core.StoragePaths;
import com.dalneno.quickhelper.mainui.view.settingview.engineeringmode.QuickHelperCheckActivity;
import com.dalneno.quickhelper.mainui.view.settingview.engineeringmode.SystemHardwareTestActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class EngineeringModelActivityTest {

    @Test
    public void engineeringScreenShowsHardwareChecksAndInstallsDownloadedApks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The download directory may not exist yet; mkdirs creates it and does nothing if it is
        // already there.
        File dir = new File(StoragePaths.DOWNLOAD_DIR);
        dir.mkdirs();
        // The source path is relative to the working directory. REPLACE_EXISTING lets repeated
        // runs overwrite an earlier copy.
        Files.copy(new File("../stubs/server/data/apk/com.example.notes.apk").toPath(), new File(dir, "com.example.notes.apk").toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        Activity a = Robolectric.buildActivity(EngineeringModelActivity.class).setup().get();
        a.findViewById(R.id.quick_helper_system_hardware).performClick();
        Intent hw = shadowOf(a).getNextStartedActivity();
        assertEquals(SystemHardwareTestActivity.class.getName(), hw.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(hw, 0));
        // Builds the hardware screen from the started intent in order to read its text.
        String info = ((TextView) Robolectric.buildActivity(SystemHardwareTestActivity.class, hw).setup().get()
                .findViewById(R.id.system_hardware_info)).getText().toString();
        // Each field ends in a newline, so contains also checks that the whole value is present.
        // info is passed as the failure message.
        assertTrue(info, info.contains("Model: " + Build.MODEL + "\n"));
        assertTrue(info, info.contains("SDK: " + Build.VERSION.SDK_INT + "\n"));

        a.findViewById(R.id.quick_helper_check_log).performClick();
        Intent log = shadowOf(a).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(log, 0));
        Activity check = Robolectric.buildActivity(QuickHelperCheckActivity.class, log).setup().get();
        ListView list = check.findViewById(R.id.pandahome_ckeck_list);
        // The first list item's text must include this app's package name.
        assertTrue(list.getAdapter().getItem(0).toString().contains(app.getPackageName()));

        a.findViewById(R.id.quick_helper_install_sdcard_app).performClick();
        // The toast text expected once the install completes.
        String done = "\u4e3a\u60a8\u5b89\u88c5\u4e861\u6b3e\u5e94\u7528";
        // Polls up to 3000 times with a 10 ms sleep and a looper drain, about 30 seconds, because
        // the install finishes off the main thread and reports by toast.
        for (int i = 0; i < 3000 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertTrue(VirtualCore.get().isAppInstalled("com.example.notes"));
    }
}
