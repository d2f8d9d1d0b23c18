/*
 * Shows a scanned code's text and picks what its main button does: add a vCard to contacts, open a
 * link, or run a web search. handleIntent re-decodes the raw result into scanResult before
 * onCreate classifies it. ResultClickListener later reads scanResult and calls back into the
 * static matchers and URL helpers here. Some download links are handled at once in onCreate: they
 * are handed to a market app, or resolved in the background by ResolveUrlTask behind a loading
 * dialog, which onDestroy dismisses.
 */
package com.dalneno.quickhelper.mainui.view.launchertoolbox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.view.commonview.LoadingDialog;
import com.dalneno.quickhelper.util.DeviceUtils;
import com.dalneno.quickhelper.util.PackageUtils;
import com.dalneno.quickhelper.util.TaskRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureResultActivity extends Activity {

    ProgressDialog progressDialog;

    String scanResult;

    private final String TAG = "CaptureResultActivity";

    /**
     * onCreate only ever picks MODE_LINK, MODE_CONTACT or MODE_SEARCH, and their values are the
     * action codes that ResultClickListener switches on.
     */
    private final int MODE_LINK = 0;
    private final int MODE_CONTACT = 1;
    private final int MODE_SEARCH = 2;
    private final int MODE_OTHER_1 = 3;
    private final int MODE_OTHER_2 = 4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isVCard = false;
        int OPEN_TYPE = MODE_LINK;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baidu_widget_scan_code_result);
        // This must run before classification because it fills scanResult and the result text; if
        // decoding throws, scanResult stays null and the screen falls through to search mode.
        handleIntent(getIntent());

        if (scanResult != null) {
            // The multiline and dotall flags let BEGIN:VCARD and END:VCARD each sit on their own
            // line, with any content between them.
            Pattern p = Pattern.compile("(?ms)^BEGIN:VCARD$.+?^END:VCARD$", Pattern.CASE_INSENSITIVE);
            isVCard = p.matcher(scanResult).find();
        }

        if (isVCard) {
            ((TextView) findViewById(R.id.access_tv)).setText(R.string.widget_baidu_scan_result_add_contact);
            OPEN_TYPE = MODE_CONTACT;
        } else if (matches(scanResult, "(ftp://|http://|https://){1}(.*)")) {
            // 打开链接
            String url = extractUrl(scanResult);
            // The button keeps its layout label in link mode; network state only decides whether a
            // recognised market link is opened right away.
            final boolean isConnected = DeviceUtils.isNetworkAvailable(this);
            if (canOpenInHiMarket(url)) {
                if (isConnected) {
                    openHiMarketDownload(url);
                    finish();
                    return;
                }
            } else if (matches(url, "(http://.+.91.com/){1}(.*)")) {
                //处理91web域名
                if (isConnected) {
                    // The false here, versus true from ResultClickListener, is forwarded to
                    // ResolveUrlTask; the activity stays open unless the market URL path finishes
                    // it.
                    openMarketOrDownload(url, false);
                }
            }
        } else {
            ((TextView) findViewById(R.id.access_tv)).setText(R.string.common_button_search);
            OPEN_TYPE = MODE_SEARCH;
        }

        // 访问
        findViewById(R.id.access).setOnClickListener(new ResultClickListener(this, OPEN_TYPE));

        Resources resources = getResources();

        // 分享
        findViewById(R.id.share).setOnClickListener(new ShareResultListener(this,resources));

        // 扫一扫
        findViewById(R.id.qrcode_scan).setOnClickListener(new ScanAgainListener(this));

        // 返回
        findViewById(R.id.back_btn).setOnClickListener(new CloseListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // onCreate picks the button's mode and label again for the new result.
        setIntent(intent);
        recreate();
    }

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String originResult = bundle.getString("SCAN_RESULT");
            try {
                // Each char is treated as an ISO-8859-1 byte to recover the raw bytes, which are
                // then read as UTF-8; a missing SCAN_RESULT extra throws here and is logged.
                scanResult = new String(originResult.getBytes("ISO-8859-1"),"UTF-8");
                // If UTF-8 yields only question marks, the original string is kept; if it yields
                // replacement characters, GB2312 is tried instead.
                if (isBlankScanResult(scanResult)) {
                    scanResult = originResult;
                    Log.i(TAG, "only contains ?");
                } else if (!isReadableText(scanResult)) {
                    scanResult = new String(originResult.getBytes("ISO-8859-1"), "GB2312");
                    Log.i(TAG, "Decoded by GB2312");
                }
                TextView display = (TextView) findViewById(R.id.result_link);
                display.setText(scanResult);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    private static boolean isReadableText(String text) {
        char c;
        boolean result = false;
        char[] arr = text.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            c = arr[i];
            // Since a char is never negative, this rejects exactly U+FFFD (the decoder's
            // replacement character) and U+FFFF; any other text, including empty text, counts as
            // readable.
            if ((c < 0 || c >= 65533)
                    && (c <= 65533 || c >= 65535)) {
                return result;
            }
        }
        result = true;
        return result;
    }

    private static boolean isBlankScanResult(String text) {
        if (text == null)
            return false;
        // Whitespace is stripped first; for example, "? ?" becomes "??" and returns true, while
        // empty or all-whitespace text returns false.
        text = createMatcher(text, "\\s*|\t|\r|\n").replaceAll("");
        if (text.length() == 0)
            return false;
        for (char c : text.toCharArray()) {
            if (c != '?') {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses find, so the pattern may match anywhere in the text; null text gives false.
     */
    static boolean matches(String text, String pattern) {
        if (text == null)
            return false;
        return createMatcher(text, pattern).find();
    }

    private static Matcher createMatcher(String text, String pattern) {
        Pattern p = Pattern.compile(pattern,
                Pattern.CASE_INSENSITIVE);
        return p.matcher(text);
    }

    static String extractUrl(String text) {
        // The match starts at the first scheme prefix and runs to the end of that line, so leading
        // text is dropped and later lines are lost; text with no prefix yields null.
        Matcher m = createMatcher(text, "(ftp://|http://|https://){1}(.*)");
        if(m.find()) {
            return m.group();
        } else {
            return null;
        }
    }

    final void openUri(String url) {
        if (url == null)
            return;
        // Exceptions from parsing or from startActivity, such as no app to handle the URI, are
        // logged and swallowed.
        try {
            Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    final boolean canOpenInHiMarket(String url) {
        return PackageUtils.isPackageInstalled(this, "com.hiapk.marketpho")
                && matches(url, "(http://apk.hiapk.com/m/downloads\\?){1}(.*)");
    }

    final void openHiMarketDownload(String url) {
        Matcher m = createMatcher(url, "(http://apk.hiapk.com/m/downloads\\?){1}(.*)");
        if(m.find()) {
            // The query after the download path is reused as the details query of the market app's
            // own scheme; without a match, the original URL is opened unchanged.
            url = "himarket://details?" + m.group(2);
        }
        openUri(url);
    }

    final void openMarketOrDownload(String url, boolean openMarket) {
        String marketUrl = null;
        Matcher m = createMatcher(url, "(http://apk.91.com/s){1}(.*)");
        String id = null;
        // The resource id comes from either URL form; for example, a readfile link with
        // f_id=123&x=1 gives id 123.
        if(m.find()) {
            id = m.group(2);
        } else {
            m = createMatcher(url, "(http://pcib.sj.91.com/soft/Controller.ashx\\?action=readfile&f_id=){1}(\\d*)(&.*)");
            if(m.find()) {
                id = m.group(2);
            }
        }
        if(id != null) {
            marketUrl = "91market://details?resid=" + id;
        }
        // The market shortcut needs the market package installed at version code 52 or above plus
        // a recognised id; otherwise the URL is resolved in the background.
        boolean isInstallMarket = PackageUtils.isPackageInstalled(this, "com.belnevio.android.pandaspace") && DeviceUtils.getVersionCode(this, "com.belnevio.android.pandaspace") >= 52;
        if(isInstallMarket && marketUrl != null) {
            openUri(marketUrl);
            finish();
        } else {
            // The dialog is kept in a field so onDestroy can dismiss it if the activity ends while
            // ResolveUrlTask is still running.
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(getString(R.string.widget_baidu_scan_download_hint));
            progressDialog.setCancelable(true);
            progressDialog.show();
            Runnable command = new ResolveUrlTask(this, url, openMarket);
            TaskRunner.executeCached(command);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static final class VCardIntentBuilder {
        public static Intent buildContactIntent(String vCard) {
            // This insert intent targets the contacts provider; fields found below become its
            // extras, and missing fields are left out.
            Intent intent = new Intent(Intent.ACTION_INSERT, Uri
                    .withAppendedPath(Uri
                            .parse("content://com.android.contacts"),
                            "contacts"));

            try {
                Matcher m;
                m = createMatcher(vCard,"(?m)^FN:(.*)(\\r\\n)*$");
                if (m.find()) {
                    intent.putExtra(Contacts.Intents.Insert.NAME, m.group(1));
                }

                // N overrides FN when both exist, and reorders "Family;Given" into "Given Family".
                m = createMatcher(vCard, "(?m)^N:(.*)(\\r\\n)*$");
                if (m.find()) {
                    String name = m.group(1);
                    if (name.contains(";")) {
                        String[] names = name.split(";");
                        if (names.length >= 2)
                            name = names[1] + " " + names[0];
                    }
                    intent.putExtra(Contacts.Intents.Insert.NAME, name);
                }

                // The greedy .* before the colon skips parameters, so TEL;TYPE=CELL:123 gives 123;
                // only the first matching line is used.
                m = createMatcher(vCard, "(?m)^TEL.*:(.*)(\\r\\n)*$");
                if (m.find()) {
                    intent.putExtra(Contacts.Intents.Insert.PHONE, m.group(1));
                }

                m = createMatcher(vCard, "(?m)^EMAIL.*:(.*)(\\r\\n)*$");
                if (m.find()) {
                    intent.putExtra(Contacts.Intents.Insert.EMAIL, m.group(1));
                }

                m = createMatcher(vCard,"(?m)^ADR.*:(.*)(\\r\\n)*$");
                if (m.find()) {
                    intent.putExtra(Contacts.Intents.Insert.POSTAL, m.group(1));
                }

                m = createMatcher(vCard, "(?m)^ORG.*:(.*)(\\r\\n)*$");
                if (m.find()) {
                    intent.putExtra(Contacts.Intents.Insert.COMPANY, m.group(1));
                }

                m = createMatcher(vCard,"(?m)^TITLE.*:(.*)(\\r\\n)*$");
                if (m.find()) {
                    intent.putExtra("job_title", m.group(1));
                }
            } catch (Exception e) {
                Log.e("VCardParser", e.toString());
            }
            return intent;
        }
    }
}
