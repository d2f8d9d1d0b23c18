/*
 * Runs the app's launch path in one Robolectric test with native graphics. Because of native
 * graphics, drawing the decor view into a Bitmap gives real pixels for the PNG.
 */
package com.dalneno.quickhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the phone has a few apps installed; the launcher opens the app through its MAIN/LAUNCHER
 * intent (the manifest's application is created first), then the screen's texts are printed and a PNG of it is
 * written to target/start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Installs the APKs and resets the singletons before the activity is built, so the first
        // screen finds them and starts from fresh state.
        Phone.installApps();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // This is null when no MAIN/LAUNCHER activity is declared, and the next line would then
        // throw NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and the first layout, so the views have a size before
        // they are drawn.
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        final Activity main = controller.get();
        final View root = main.getWindow().getDecorView();
        // The grid is filled by background work whose results are posted to the main looper.
        // waitFor idles that looper until a child exists, or throws after its limit.
        Phone.waitFor(() -> ((android.widget.GridView) main.findViewById(R.id.quick_helper_main_app_gridview)).getChildCount() > 0);
        System.out.println("screen " + main.getClass().getSimpleName() + ": " + Phone.texts(root));
        // null when the first screen started no other activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            System.out.println("then opens: " + next.getComponent().getClassName());
        }
        // Width and height come from the layout done in setup; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if target is missing, FileOutputStream throws
        // FileNotFoundException.
        File png = new File("target/start-main.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
