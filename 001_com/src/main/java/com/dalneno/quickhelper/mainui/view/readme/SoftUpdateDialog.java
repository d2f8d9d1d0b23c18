package com.dalneno.quickhelper.mainui.view.readme;

import android.app.Activity;

/**
 * Update dialog that versionupdate.UpdateCheckTask opens with the new version's extras
 * (soft_url, new_version, new_version_code, content, save_size, autoHint, click_event).
 * Smallest form that its callers need; the self-update job fills it in.
 */
public class SoftUpdateDialog extends Activity {
}
