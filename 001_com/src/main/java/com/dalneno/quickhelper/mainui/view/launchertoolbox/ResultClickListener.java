/*
 * Handles the result screen's main button using the mode CaptureResultActivity chose: it opens the
 * link, inserts the contact, or searches the scanned text on the web, then finishes the activity.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.DeviceUtils;

import java.net.URLEncoder;

final class ResultClickListener implements View.OnClickListener {
    final CaptureResultActivity activity;
    // 0: link, 1: contact, otherwise search
    final int actionType;

    ResultClickListener(CaptureResultActivity resultactivity, int actionType) {
        activity = resultactivity;
        this.actionType = actionType;
    }

    @Override
    public final void onClick(View v) {
        // Every mode except contact needs a network; without one, a toast shows and the activity
        // stays open.
        if (!DeviceUtils.isNetworkAvailable(activity) && actionType != 1) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.searchbox_network_not_available), Toast.LENGTH_LONG).show();
            return;
        }

        if (actionType == 0) {
            // A result with no scheme gives null, and the tap then does nothing.
            String url = CaptureResultActivity.extractUrl(activity.scanResult);
            if (url == null)
                return;
            if (activity.canOpenInHiMarket(url)) {
                activity.openHiMarketDownload(url);
                activity.finish();
                return;
            }
            // Returns without finishing, because openMarketOrDownload either finishes the activity
            // itself or keeps it open behind its dialog.
            if (CaptureResultActivity.matches(url, "(http://.+.91.com/){1}(.*)")) {
                activity.openMarketOrDownload(url, true);
                return;
            } else {
                activity.openUri(url);
            }
        } else if (actionType == 1) {
            Intent intent = CaptureResultActivity.VCardIntentBuilder.buildContactIntent(activity.scanResult);
            activity.startActivity(intent);
        } else {
            // The scanned text is URL-encoded into the search query parameter.
            String url = String.format("https://m.baidu.com/s?from=1006401p&word=%s",
                    URLEncoder.encode(activity.scanResult));
            //mbaidu
            activity.openUri(url);
        }
        activity.finish();
    }
}
