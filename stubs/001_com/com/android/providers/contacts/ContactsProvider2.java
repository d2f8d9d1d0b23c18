// Stand-in for the phone's contacts provider (authority com.android.contacts): contacts, raw_contacts, data, groups.
package com.android.providers.contacts;

import android.content.ContentValues;
import android.net.Uri;

import com.android.providers.TableProvider;

public class ContactsProvider2 extends TableProvider {
    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, starred INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT,"
                + " data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12, data13, data14, data15)",
            "CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT, deleted INTEGER NOT NULL DEFAULT 0)",
            // One contact per raw contact.
            "CREATE VIEW contacts AS SELECT _id, starred, EXISTS (SELECT 1 FROM data WHERE data.raw_contact_id = raw_contacts._id"
                + " AND mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number FROM raw_contacts",
        };
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if ("data".equals(table(uri))) {
            values.put("contact_id", values.getAsLong("raw_contact_id"));
        }
        return super.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if ("contacts".equals(table(uri))) {
            db.execSQL("DELETE FROM data");
            return db.delete("raw_contacts", selection, args);
        }
        return super.delete(uri, selection, args);
    }
}
