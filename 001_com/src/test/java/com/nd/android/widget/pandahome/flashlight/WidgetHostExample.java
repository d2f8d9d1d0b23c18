package com.nd.android.widget.pandahome.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.widget.pandahome.ionekeyoffscreen.OffScreenChoose;
import com.nd.android.widget.pandahome.ionekeyoffscreen.OffScreenView4x1;
import com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The launcher host's part of adding a plug-in widget (README: "Widget example"): it asks the
 * picker for its result, reads the xml it names (pandaWidget spanX, spanY, layoutRes), inflates that
 * layout into a cell of spanX x spanY and lays it out.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetHostExample {
    static final int CELL = 80;

    /** Adds the widget that the given picker offers; returns the laid-out view. */
    static View addWidget(Class<? extends Activity> picker) throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.startActivityForResult(new Intent(launcher, picker), 1);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull(launcher.getPackageManager().resolveActivity(request.intent, 0));
        Activity chooser = Robolectric.buildActivity(picker, request.intent).setup().get();
        ShadowActivity shadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();

        Context plugin = launcher.createPackageContext(result.getStringExtra("widget_package"), 0);
        int[] xmlIds = result.getIntArrayExtra("widget_layout_resource");
        // A picker that names no xml (OffScreenChoose) offers its package's xml/widget.
        int xmlId = xmlIds != null ? xmlIds[0] : plugin.getResources().getIdentifier("widget", "xml", plugin.getPackageName());
        XmlResourceParser parser = plugin.getResources().getXml(xmlId);
        while (parser.next() != XmlResourceParser.START_TAG) { }
        TypedArray a = plugin.getResources().obtainAttributes(Xml.asAttributeSet(parser), R.styleable.pandaWidget);
        int spanX = a.getInt(R.styleable.pandaWidget_spanX, 1);
        int spanY = a.getInt(R.styleable.pandaWidget_spanY, 1);
        int layout = a.getResourceId(R.styleable.pandaWidget_layoutRes, 0);
        a.recycle();
        System.out.println("widget " + result.getStringExtra("widget_name") + ": " + spanX + "x" + spanY);

        FrameLayout cell = new FrameLayout(launcher);
        View view = LayoutInflater.from(plugin).inflate(layout, cell, false);
        cell.addView(view);
        launcher.addContentView(cell, new ViewGroup.LayoutParams(spanX * CELL, spanY * CELL));
        cell.measure(View.MeasureSpec.makeMeasureSpec(spanX * CELL, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(spanY * CELL, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, spanX * CELL, spanY * CELL);
        return view;
    }

    @Test
    public void addsTheFlashlightWidget() throws Exception {
        View view = addWidget(FlashLightWidgetChoose.class);
        assertTrue(view instanceof FlashLightView);
        assertEquals(CELL, view.getWidth());
        assertEquals(CELL, view.getHeight());

        // A tap turns the torch on: this phone has no flash LED, so the screen light opens.
        assertTrue(view.performClick());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlashLightByScreenActivity.class.getName(), started.getComponent().getClassName());
        // The torch's state broadcast reaches the widget while it is on the launcher's screen.
        view.getContext().sendBroadcast(new Intent("com.nd.hilauncherdev.flashLight.systemToggle.receive").putExtra("flashToggle", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FlashLightView.flashEnabled);
    }

    @Test
    public void addsTheScreenOffWidgetAndATapOpensScreenOff() throws Exception {
        View view = addWidget(OffScreenChoose.class);
        assertTrue(view instanceof OffScreenView4x1);
        assertTrue(view.performClick());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneKeyOffScreenActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(view.getContext().getPackageManager().resolveActivity(started, 0));
    }
}
