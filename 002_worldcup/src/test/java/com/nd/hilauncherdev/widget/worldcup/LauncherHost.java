package com.nd.hilauncherdev.widget.worldcup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.worldcup.view.WorldCupWidget4x4;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

/** The launcher host's part, as the tests and the start play it: place the widget from its descriptor, drive it. */
public class LauncherHost {
    /** How long a wait on the widget's own threads may take on a slow, busy machine. */
    public static final long WAIT = 60000;
    public final Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
    private static final List<WorldCupWidget4x4> placed = new ArrayList<>();

    /** Reads xml/worldcup_4x4 as the launcher does, inflates its layout into a spanX x spanY cell, calls onLoad. */
    public WorldCupWidget4x4 place(int widgetId) throws Exception {
        XmlResourceParser parser = launcher.getResources().getXml(R.xml.worldcup_4x4);
        while (parser.next() != XmlPullParser.START_TAG) { }
        TypedArray a = launcher.getResources().obtainAttributes(Xml.asAttributeSet(parser), R.styleable.pandaCustomWidget);
        int layout = a.getResourceId(R.styleable.pandaCustomWidget_layout, 0);
        float dp = launcher.getResources().getDisplayMetrics().density;
        int w = (int) (a.getInt(R.styleable.pandaCustomWidget_spanX, 1) * 80 * dp);
        int h = (int) (a.getInt(R.styleable.pandaCustomWidget_spanY, 1) * 100 * dp);
        a.recycle();
        FrameLayout cell = new FrameLayout(launcher);
        WorldCupWidget4x4 widget = (WorldCupWidget4x4) LayoutInflater.from(launcher).inflate(layout, cell, false);
        cell.addView(widget, new FrameLayout.LayoutParams(w, h));
        launcher.setContentView(cell, new ViewGroup.LayoutParams(w, h));
        widget.onLoad(widgetId);
        placed.add(widget);
        return widget;
    }

    /** Lets the placed widgets' server threads finish, so that none writes into the next run's files. */
    public static void settle() throws Exception {
        pump(() -> placed.stream().noneMatch(w -> w.serverNewsRunning || w.serverTimeThreadRunning), WAIT);
        placed.clear();
    }

    /** Runs the main looper (and its delayed messages) while the widget's threads work, until done or timeout. */
    public static boolean pump(Callable<Boolean> done, long timeoutMs) throws Exception {
        long end = System.nanoTime() + timeoutMs * 1000000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** The visible texts of a list's rows, one line a row, columns by " | ". */
    public static String rows(ListView list) {
        layout(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            if (row.length() > 0) sb.append(row).append('\n');
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String text(View root, int id) {
        TextView t = (TextView) root.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    public static void png(View v, File file) throws Exception {
        layout(v);
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
