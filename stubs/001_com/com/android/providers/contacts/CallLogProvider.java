// Stand-in for the phone's call-log provider (authority call_log): content://call_log/calls.
package com.android.providers.contacts;

import com.android.providers.TableProvider;

public class CallLogProvider extends TableProvider {
    @Override
    protected String[] schema() {
        return new String[] {"CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, number TEXT, date INTEGER,"
            + " duration INTEGER, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT)"};
    }
}
