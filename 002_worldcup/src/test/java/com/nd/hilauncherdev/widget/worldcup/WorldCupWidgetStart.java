package com.nd.hilauncherdev.widget.worldcup;

import android.view.View;
import android.widget.ListView;

import com.nd.hilauncherdev.widget.worldcup.view.WorldCupWidget4x4;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (README): the launcher host inflates the widget as it does, calls onLoad, and this
 * prints what the widget shows and writes target/worldcup_4x4.png. It uses the stand-in server
 * (bash stubs/server/run.sh start); without it the widget shows its cache or nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldCupWidgetStart {
    @Test
    public void start() throws Exception {
        // The phone's storage outlives a run, so a start without the server finds the cache of the last one.
        ShadowEnvironment.setExternalStorageDirectory(new File("target/sdcard").getAbsoluteFile().toPath());
        LauncherHost host = new LauncherHost();
        final WorldCupWidget4x4 widget = host.place(1);
        LauncherHost.pump(() -> !widget.serverNewsRunning && !widget.serverTimeThreadRunning, LauncherHost.WAIT);
        LauncherHost.pump(() -> false, 3000);
        View news = widget.findViewById(R.id.newsLayout);
        System.out.println("World Cup 4x4 widget, tab shown: " + (news.getVisibility() == View.VISIBLE ? "News" : "Schedule"));
        System.out.println("-- News --\n" + LauncherHost.rows((ListView) widget.findViewById(R.id.newsListView)));
        System.out.println("-- Schedule of " + LauncherHost.text(widget, R.id.dateMiddle) + " (previous: "
                + LauncherHost.text(widget, R.id.dateLeft) + ", next: " + LauncherHost.text(widget, R.id.dateRight) + ") --\n"
                + (widget.findViewById(R.id.matchesListView).getVisibility() == View.VISIBLE
                        ? LauncherHost.rows((ListView) widget.findViewById(R.id.matchesListView)) : "(no matches)\n"));
        File png = new File("target/worldcup_4x4.png");
        LauncherHost.png(widget, png);
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
