package com.dalneno.quickhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The phone's part for the start and the tests: installed apps with their APK files, and waiting for work. */
public final class Phone {
    public static final String[] APPS = {"com.tencent.mm", "com.example.notes", "com.example.guard"};

    /** Installs the test APKs on the phone as user apps with a launcher activity; returns their files. */
    public static List<File> installApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetSingletons();
        PackageManager pm = app.getPackageManager();
        List<File> files = new ArrayList<File>();
        for (String pkg : APPS) {
            File apk = new File(app.getCacheDir(), pkg + ".apk");
            copyResource("/apk/" + pkg + ".apk", apk);
            PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES);
            info.applicationInfo.sourceDir = apk.getPath();
            info.applicationInfo.publicSourceDir = apk.getPath();
            shadowOf(pm).installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = info.activities[0];
            launcher.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
            files.add(apk);
        }
        return files;
    }

    /** The app's statics keep the first context; each test starts a new app. */
    public static void resetSingletons() throws Exception {
        String[] classes = {"com.dalneno.quickhelper.mainui.recommend.AppSortHelper",
                "com.dalneno.quickhelper.util.PrefsHelper",
                "com.dalneno.quickhelper.mainui.view.settingview.MainAppSortUtil",
                "com.dalneno.quickhelper.mainui.view.gestureview.GestureOpenAppManager",
                "com.dalneno.quickhelper.download.DownloadManager"};
        for (String name : classes) {
            java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) { // up to 30 s on a busy machine
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    public static void copyResource(String name, File to) throws Exception {
        InputStream in = Phone.class.getResourceAsStream(name);
        OutputStream out = new FileOutputStream(to);
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }
}
