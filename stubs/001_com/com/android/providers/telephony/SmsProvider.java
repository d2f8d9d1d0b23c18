// Stand-in for the phone's SMS provider (authority sms): content://sms.
package com.android.providers.telephony;

import android.net.Uri;

import com.android.providers.TableProvider;

public class SmsProvider extends TableProvider {
    @Override
    protected String[] schema() {
        return new String[] {"CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, person INTEGER, address TEXT,"
            + " body TEXT, date INTEGER, type INTEGER, read INTEGER NOT NULL DEFAULT 0)"};
    }

    @Override
    protected String table(Uri uri) {
        return "sms";
    }
}
