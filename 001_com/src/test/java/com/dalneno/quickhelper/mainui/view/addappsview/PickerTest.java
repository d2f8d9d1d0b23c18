/*
 * Robolectric tests for BisectAppsView, the first page of QuickHelperAddAppsActivity, which lists
 * phone apps for adding to the virtual space. The view sorts apps into groups: a hot group, "Other
 * apps", "#", then letter groups. Ticked rows set the count on the add button, and the button
 * returns the chosen list to the caller with result code 2. QuickHelperMainActivity then installs
 * those apps and adds them to its grid. Apps already in the virtual space are left out, and apps
 * passed in through the choose_apps_result_list extra come back ticked in the hot group.
 */
package com.dalneno.quickhelper.mainui.view.addappsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalneno.quickhelper.Phone;
import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.mianappsview.QuickHelperMainActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** "+" opens the picker of the phone's apps, grouped hot, "#", A-Z by pinyin; Add(n) installs them into the grid. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private Application app;

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Puts the test APKs on the phone before each test. Each test decides which of them also
        // go into the virtual space.
        Phone.installApps();
    }

    /**
     * Builds the picker, takes the first page of its pager and waits for the loading dialog to be
     * dismissed. The null check is needed because the dialog may not exist yet right after setup.
     */
    private static BisectAppsView open(Intent intent) throws Exception {
        Activity picker = Robolectric.buildActivity(QuickHelperAddAppsActivity.class, intent).setup().get();
        final BisectAppsView view = (BisectAppsView) ((android.view.ViewGroup) picker.findViewById(R.id.add_apps_viewpage)).getChildAt(0);
        Phone.waitFor(() -> view.loadingDialog != null && !view.loadingDialog.isShowing());
        return view;
    }

    private String hot() {
        return app.getString(R.string.add_more_apps_hotapp);
    }

    /**
     * Renders each group as its name followed by its app labels, so a whole grouping can be
     * compared as one string.
     */
    private static String groups(BisectAppsView view) {
        List<String> out = new ArrayList<String>();
        for (BisectAppsView.Group g : view.groups) {
            List<String> labels = new ArrayList<String>();
            for (AppModel m : g.apps) {
                labels.add(m.label);
            }
            out.add(g.name + labels);
        }
        return out.toString();
    }

    @Test
    public void plusOpensGroupedPickerAndAddPutsTheChosenAppsIntoTheGrid() throws Exception {
        final QuickHelperMainActivity main = Robolectric.buildActivity(QuickHelperMainActivity.class).setup().get();
        final android.widget.GridView grid = main.findViewById(R.id.quick_helper_main_app_gridview);
        // The grid starts with a single item; after adding two apps it should hold three.
        Phone.waitFor(() -> grid.getAdapter().getCount() == 1);
        main.findViewById(R.id.quick_helper_main_add_apps_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QuickHelperAddAppsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(app.getPackageManager().resolveActivity(request.intent, 0) != null);

        BisectAppsView view = open(request.intent);
        assertEquals("[" + hot() + "[微信], Other apps[], #[360 Guard], J[记事本]]", groups(view));
        ExpandableListView list = view.listView;
        // Lays out the list so it creates its visible rows. Without layout, getChildCount would be
        // 0 and nothing could be clicked.
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.app_name);
            // Group headers have no app_name view and are skipped. Every app row except the one
            // named in the check is ticked, which gives two.
            if (name != null && !"360 Guard".equals(name.getText().toString())) {
                row.performClick();
            }
        }
        assertEquals("Add(2)", view.addButton.getText().toString());
        view.addButton.performClick();
        Activity picker = (Activity) view.getContext();
        // The picker finishes with result code 2, which the main screen expects.
        assertEquals(2, shadowOf(picker).getResultCode());

        // Hands the picker's result to the main activity as the result of its request.
        shadowOf(main).receiveResult(request.intent, 2, shadowOf(picker).getResultIntent());
        Phone.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertTrue(VirtualCore.get().isAppInstalled("com.tencent.mm"));
        assertTrue(VirtualCore.get().isAppInstalled("com.example.notes"));
    }

    @Test
    public void appsChosenBeforeComeCheckedInTheHotGroupAndInstalledOnesAreLeftOut() throws Exception {
        // This app is put into the virtual space first, so the picker must leave it out.
        VirtualCore.get().installApp(app.getPackageManager().getApplicationInfo("com.tencent.mm", 0).publicSourceDir, 8);
        ArrayList<AppModel> chosen = new ArrayList<AppModel>();
        chosen.add(new AppModel(app, app.getPackageManager().getPackageInfo("com.example.notes", 0)));
        // The earlier choice goes back to the picker through the same extra name the picker
        // returns.
        Intent intent = new Intent(app, QuickHelperAddAppsActivity.class).putParcelableArrayListExtra("choose_apps_result_list", chosen);
        BisectAppsView view = open(intent);
        // The chosen app appears in the hot group, and the installed app is missing from every
        // group.
        assertEquals("[" + hot() + "[记事本], Other apps[], #[360 Guard]]", groups(view));
        assertEquals(1, view.adapter.getSelectedApps().size());
    }

    @Test
    public void withNothingToAddTheButtonClosesWithAnEmptyResult() throws Exception {
        // Every test app goes into the virtual space, leaving nothing to add.
        for (String pkg : Phone.APPS) {
            VirtualCore.get().installApp(app.getPackageManager().getApplicationInfo(pkg, 0).publicSourceDir, 8);
        }
        BisectAppsView view = open(new Intent(app, QuickHelperAddAppsActivity.class));
        assertEquals(View.VISIBLE, view.tipsLayout.getVisibility());
        // With nothing to add, the button shows the exit text instead of a count.
        assertEquals(app.getString(R.string.add_more_apps_add_exit), view.addButton.getText().toString());
        view.addButton.performClick();
        Activity picker = (Activity) view.getContext();
        assertEquals(2, shadowOf(picker).getResultCode());
        // Closing still returns result code 2, with an empty list.
        assertEquals(0, shadowOf(picker).getResultIntent().getParcelableArrayListExtra("choose_apps_result_list").size());
    }
}
