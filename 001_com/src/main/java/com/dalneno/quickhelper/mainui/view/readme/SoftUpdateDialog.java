/*
 * Update prompt filled from the intent extras soft_url, new_version, content and autoHint. The
 * upgrade button hands the download to a background task and closes the screen. Back instead
 * stores the version as one not to be alerted about, but only when autoHint was set.
 */
package com.dalneno.quickhelper.mainui.view.readme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.versionupdate.DownloadTask;
import com.dalneno.quickhelper.util.PrefsHelper;
import com.dalneno.quickhelper.util.TaskRunner;

/**
 * The new version and its changes, with "upgrade", which downloads the APK. Opened from the
 * notification ("autoHint"), leaving it with back means "don't remind me of this version".
 */
public class SoftUpdateDialog extends Activity implements View.OnClickListener {

    private String softUrl;
    private String newVersion;
    private boolean autoHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.version_update_dialog);
        softUrl = getIntent().getStringExtra("soft_url");
        newVersion = getIntent().getStringExtra("new_version");
        // An absent extra gives false, so back then just closes the screen.
        autoHint = getIntent().getBooleanExtra("autoHint", false);
        ((TextView) findViewById(R.id.banner)).setText(getString(R.string.soft_update_new_version_update, newVersion));
        ((TextView) findViewById(R.id.update_text)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.btn_upadate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity finishes at once, so the task gets the application context and a file name
        // made of the package name plus ".apk".
        TaskRunner.executeCached(new DownloadTask(softUrl, getPackageName() + ".apk", getApplicationContext()));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (autoHint) {
            // Leaving through upgrade never reaches this, so only a dismissal stores the version.
            PrefsHelper.getInstance(this).putString("not_alert_update_version", newVersion);
        }
        super.onBackPressed();
    }
}
