/*
 * Backs up the device contacts and contact groups to two CSV files and restores them, replacing
 * what is on the device. Export walks every contact, folds its Data rows by MIME type into one
 * ContactVo per contact, writes contacts.csv and then calls exportGroups for contactsgroup.csv.
 * Import reads contactsgroup.csv first and contacts.csv second, skipping the header line of each,
 * and queues Data inserts that ContactsBackup.applyOps sends in batches. Group row ids go into the
 * backup unchanged and are put back on restore, so membership rows keep matching. Both public
 * methods store the application context in a static field that all progress text, including that
 * of exportGroups, is read through.
 */
package com.nd.android.backup.sysdata.contacts;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.nd.android.backup.sysdata.BackupConfig;
import com.nd.android.backup.sysdata.action.CommonAction;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.domain.ContactVo;
import com.nd.android.backup.sysdata.model.KeyValuePair;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, so an import and an export running at the same time share the context
 * field below.
 */
public final class ContactsCsv extends CommonAction {
    /**
     * Set at the start of importFromCsv and exportContacts; exportGroups, reached only from
     * exportContacts, reads it for its progress text and relies on it being set there first.
     */
    private static Context context;

    /**
     * Replaces the device contacts with the rows in contacts.csv. Groups are restored first, with
     * their backed-up _id values, so that the group_membership rows queued later can point at
     * them. Returns the number of data rows in contacts.csv less the rows that failed, or 0 when
     * that file is missing or empty.
     */
    public static int importFromCsv(ContentResolver contentResolver, Activity activity, File file, Handler handler) {
    	// Set before any progress text is built, since every sendProgress call below reads its
    	// string resource through this context.
    	context = activity.getApplicationContext();
    	List list;
        int i;
    	// 导入联系人组信息
        List list2;
        // A null result skips the group step entirely, leaving the device's existing groups
        // untouched.
        File groupFile = getFile4Dir(file, "contactsgroup.csv");
        // Entry 0 is the groupid,groupName header that exportGroups writes, so the loop below
        // starts at 1; a file holding only that header still clears the existing groups and adds
        // none.
        if (groupFile != null && (list2 = readStringData4File(groupFile)) != null && list2.size() > 0) {
            ContentValues contentValues;
            KeyValuePair keyValuePair;
            int i2;

            // 清除现有的group，再添加备份中的group
            Uri.Builder buildUpon = Groups.CONTENT_URI.buildUpon();
            // With the sync-adapter flag the provider removes group rows outright instead of only
            // flagging them deleted, so no old row keeps holding an _id that is inserted again
            // below.
            buildUpon.appendQueryParameter("caller_is_syncadapter", "true");
            // Only groups not already flagged deleted match this selection.
            contentResolver.delete(buildUpon.build(), "deleted =  0", null);
            for (i2 = 1; i2 < list2.size(); i2++) {
            	// The count covers data lines only; a header plus three groups shows (1/3) through
            	// (3/3).
            	ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_contants_group) + "(" + i2 + "/" + (list2.size() - 1) + ")");
                // The key is used as the group _id and the value as its title, the same roles
                // exportGroups gives them through setKey and setValue.
                keyValuePair = new KeyValuePair((String) list2.get(i2));
                contentValues = new ContentValues();
                // Without an explicit _id the provider would assign a fresh one, and the group ids
                // stored in data1 of the membership rows from contacts.csv would no longer match.
                contentValues.put("_id", keyValuePair.getKey());
                contentValues.put("title", keyValuePair.getValue());
                contentResolver.insert(Groups.CONTENT_URI, contentValues);
            }
        }

        // 导入联系人
        File contactsFile = getFile4Dir(file, "contacts.csv");
        if (contactsFile != null && (list = readStringData4File(contactsFile)) != null && list.size() > 0) {
            ArrayList arrayList2;
            // Starts as the number of data lines, header left out, and drops by one for each row
            // that throws; 26 lines with 2 failing rows returns 23.
            i = list.size() - 1;
            // Pending Data inserts for the raw contacts created below; all three contact tables
            // are cleared before any row is read, so the import replaces instead of merging even
            // when every later row fails.
            arrayList2 = new ArrayList();
            // 清除所有联系人
            contentResolver.delete(Contacts.CONTENT_URI, null, null);
            contentResolver.delete(Data.CONTENT_URI, null, null);
            contentResolver.delete(RawContacts.CONTENT_URI, null, null);
            // A row that throws, such as one with a bad number, is skipped and not counted.
                for (int i3 = 1; i3 < list.size(); i3++) {
                  // Each row has its own try, so one bad row does not stop the rest; row 0 is the
                  // header written by exportContacts.
                  try {
                    Uri insert;

                    // Same progress format as the group step, e.g. (7/25) for the seventh of 25
                    // contacts.
                    ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_contants) + "(" + i3 + "/" + (list.size() - 1) + ")");
					// Each CSV line becomes one ContactVo whose getters feed the Data rows queued
					// below.
					final ContactVo contactRecord = new ContactVo((String) list.get(i3));

					ContentValues values = new ContentValues();
					// A row whose starred value is null is skipped entirely, so no raw contact is created
					// for it. The starred value must be an integer; anything
					// else throws and skips the row through the catch below.
					if (contactRecord.getStarred() != null) {
						values.put("starred", Integer.parseInt(contactRecord.getStarred()));
						// The raw contact is inserted at once instead of batched, because every
						// Data row below needs its id; parseId takes that id from the end of the
						// returned URI.
						insert = contentResolver.insert(RawContacts.CONTENT_URI, values);
						long parseId;
                        parseId = ContentUris.parseId(insert);

						// 姓名
						arrayList2.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValue("raw_contact_id", parseId)
								.withValue(
										"mimetype",
										"vnd.android.cursor.item/name")
								.withValue("data3", contactRecord.getFamilyName())
								.withValue("data2", contactRecord.getGivenName()).build());
						// 家庭地址
						arrayList2.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValue("raw_contact_id", parseId)
								.withValue(
										"mimetype",
										"vnd.android.cursor.item/postal-address_v2")
								.withValue("data2", CommonDataKinds.StructuredPostal.TYPE_HOME)
								.withValue("data7", contactRecord.getHomeCity())
								.withValue("data4", contactRecord.getHomeStreet())
								.withValue("data8", contactRecord.getHomeZip())
								.withValue("data9", contactRecord.getHomeState()).build());

						// 工作地址
						arrayList2.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValue("raw_contact_id", parseId)
								.withValue(
										"mimetype",
										"vnd.android.cursor.item/postal-address_v2")
								.withValue("data2", CommonDataKinds.StructuredPostal.TYPE_WORK)
								.withValue("data7", contactRecord.getWorkCity())
								.withValue("data4", contactRecord.getWorkStreet())
								.withValue("data8", contactRecord.getWorkZip())
								.withValue("data9", contactRecord.getWorkState()).build());

                        // Unlike the name row and the two postal rows above, which are queued even
                        // when their fields are empty, an organization row needs both company and
                        // title; a company with no title is dropped.
                        if (!StorageUtils.isEmpty(contactRecord.getCompany()) && !StorageUtils.isEmpty(contactRecord.getTitle())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                                    .withValue("data2", CommonDataKinds.Organization.TYPE_WORK)
                                    .withValue("data1", contactRecord.getCompany())
                                    .withValue("data4", contactRecord.getTitle()).build());
                        }

                        // data5 holds the protocol; Im.TYPE_CUSTOM and Im.PROTOCOL_AIM are both 0,
                        // so exportContacts reads this row back through its PROTOCOL_AIM case.
                        if (!StorageUtils.isEmpty(contactRecord.getAim())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getAim())
                                    .withValue("data5", CommonDataKinds.Im.TYPE_CUSTOM).build());
                        }

                        // This and the handles after it put the matching Im.PROTOCOL constant in
                        // data5, the same values exportContacts switches on when it reads them
                        // back.
                        if (!StorageUtils.isEmpty(contactRecord.getQq())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getQq())
                                    .withValue("data5", CommonDataKinds.Im.PROTOCOL_QQ).build());
                        }

                        if (!StorageUtils.isEmpty(contactRecord.getIcq())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getIcq())
                                    .withValue("data5", CommonDataKinds.Im.PROTOCOL_ICQ)
                                    .build());
                        }
                        if (!StorageUtils.isEmpty(contactRecord.getSkype())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue("mimetype",
                                            CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getSkype())
                                    .withValue("data5", CommonDataKinds.Im.PROTOCOL_SKYPE)
                                    .build());
                        }
                        if (!StorageUtils.isEmpty(contactRecord.getGoogleTalk())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue("mimetype",
                                            CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getGoogleTalk())
                                    .withValue("data5", CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK)
                                    .build());
                        }

                        if (!StorageUtils.isEmpty(contactRecord.getJabber())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getJabber())
                                    .withValue("data5", CommonDataKinds.Im.PROTOCOL_JABBER)
                                    .build());
                        }

                        if (!StorageUtils.isEmpty(contactRecord.getMsn())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue("mimetype",
                                            CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getMsn())
                                    .withValue("data5",
                                            CommonDataKinds.Im.PROTOCOL_MSN).build());
                        }

                        if (!StorageUtils.isEmpty(contactRecord.getYahoo())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue("mimetype",
                                            CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getYahoo())
                                    .withValue("data5", CommonDataKinds.Im.PROTOCOL_YAHOO)
                                    .build());
                        }

                        // Nickname and note rows carry only data1, with no type column set.
                        if (!StorageUtils.isEmpty(contactRecord.getNickName())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype",
                                            CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getNickName()).build());
                        }
                        if (!StorageUtils.isEmpty(contactRecord.getNote())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue("mimetype",
                                            "vnd.android.cursor.item/note")
                                    .withValue("data1", contactRecord.getNote()).build());
                        }

                        // data1 is the group row id taken from the backup; it names an existing
                        // group only when the group step has restored groups under those same ids.
                        if (!StorageUtils.isEmpty(contactRecord.getGroupid())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype",
                                            "vnd.android.cursor.item/group_membership")
                                    .withValue("data1", contactRecord.getGroupid()).build());
                        }
                        // 家庭电话
                        if (!StorageUtils.isEmpty(contactRecord.getHomePhone())) {
                            // Each phone kind stores a Phone.TYPE constant in data2;
                            // exportContacts maps the same numbers back, e.g. TYPE_HOME is 1 and
                            // TYPE_MOBILE is 2.
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getHomePhone())
                                    .withValue("data2",
                                            CommonDataKinds.Phone.TYPE_HOME).build());
                        }

                        // 手机
                        if (!StorageUtils.isEmpty(contactRecord.getMobile())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue("data1",
                                            contactRecord.getMobile())
                                    .withValue("data2",
                                            CommonDataKinds.Phone.TYPE_MOBILE).build());
                        }

                        // 工作电话
                        if (!StorageUtils.isEmpty(contactRecord.getWorkPhone())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getWorkPhone())
                                    .withValue("data2",
                                            CommonDataKinds.Phone.TYPE_WORK).build());
                        }

                        // 工作传真
                        if (!StorageUtils.isEmpty(contactRecord.getWorkFax())) {
                            // TYPE_FAX_WORK is 4 and TYPE_FAX_HOME, below, is 5, matching the "4"
                            // and "5" cases of the export.
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getWorkFax())
                                    .withValue("data2",
                                            CommonDataKinds.Phone.TYPE_FAX_WORK).build());
                        }

                        // 家传真
                        if (!StorageUtils.isEmpty(contactRecord.getHomeFax())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getHomeFax())
                                    .withValue("data2",
                                            CommonDataKinds.Phone.TYPE_FAX_HOME).build());
                        }

                        // 其他电话
                        if (!StorageUtils.isEmpty(contactRecord.getOtherTel())) {
                            // TYPE_OTHER is 7, the value the export checks before calling
                            // setOtherTel.
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getOtherTel())
                                    .withValue("data2",
                                            CommonDataKinds.Phone.TYPE_OTHER).build());
                        }

                        // 自定义电话
                        if (!StorageUtils.isEmpty(contactRecord.getSpecialName())) {
                            // The row is gated on the label, not the number, so a custom number
                            // whose specialName is empty is skipped; data3 carries the label that
                            // a TYPE_CUSTOM phone is shown with.
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue(
                                            "mimetype", CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getSpecialTel())
                                    .withValue("data2",
                                            CommonDataKinds.Phone.TYPE_CUSTOM)
                                    .withValue("data3", contactRecord.getSpecialName())
                                    .build());
                        }
                        // Home email is type 1 and work email type 2, the two values
                        // exportContacts keeps.
                        if (!StorageUtils.isEmpty(contactRecord.getHomeEmail())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue("mimetype",
                                            CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getHomeEmail())
                                    .withValue("data2",
                                            CommonDataKinds.Email.TYPE_HOME).build());
                        }
                        if (!StorageUtils.isEmpty(contactRecord.getWorkEmail())) {
                            arrayList2.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValue("raw_contact_id", parseId)
                                    .withValue("mimetype",
                                            CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                    .withValue("data1", contactRecord.getWorkEmail())
                                    .withValue("data2", CommonDataKinds.Email.TYPE_WORK)
                                    .build());
                        }
                        // The export joins several websites with " || ", one row each here.
                        if (!StorageUtils.isEmpty(contactRecord.getUrl()))
                            for (String url : contactRecord.getUrl().split(" \\|\\| "))
                                arrayList2.add(ContentProviderOperation
                                        .newInsert(Data.CONTENT_URI)
                                        .withValue("raw_contact_id", parseId)
                                        .withValue("mimetype", CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                                        .withValue("data1", url).build());
                        // The flush follows the CSV index, not the number of queued operations, so
                        // rows 1 to 10 are applied at i3 = 10; a row skipped or thrown at a
                        // multiple of ten pushes the flush to the next one.
                        if (i3 % 10 == 0) {
                            ContactsBackup.applyOps(contentResolver, arrayList2);
                            // A new list keeps the operations just applied out of the next batch.
                            arrayList2 = new ArrayList();
                        }
					}
                  } catch (Exception e) {
                    // Operations this row queued before the exception stay in arrayList2 and go
                    // out with the next batch, and a raw contact already inserted for it is kept.
                    e.printStackTrace();
                    // Rows skipped for a null starred value never reach here, so they still count
                    // toward the returned total.
                    i--;
                  }
                }
                // 在最后一次批量添加联系人
				// Applies whatever is left after the last flush. For example, with 25 rows
				// this sends rows 21 to 25.
				ContactsBackup.applyOps(contentResolver, arrayList2);
		} else {
			// Without contacts.csv no contact table is cleared and 0 is returned, even when groups
			// were restored above.
			i = 0;
		}

		return i;
	}

    /**
     * Reads every contact with all its data rows into a ContactVo, then writes contacts.csv
     * and contactsgroup.csv under path. Returns the number of contacts written. If
     * BackupConfig.running is cleared, no file is written and 0 is returned.
     */
    public static int exportContacts(ContentResolver contentResolver, Activity activity, String path, Handler handler) {
    	// Set first because the progress text here and in exportGroups is read through this
    	// context.
    	context = activity.getApplicationContext();
        // Holds one ContactVo per contact, in cursor order; nothing is written until every contact
        // has been read.
        ArrayList arrayList = new ArrayList();

        String group;
        Cursor query, query2;
        ContactVo contactRecord;
        // Counts contacts visited for progress only; the returned count comes from the list size
        // instead.
        int i = 0;
        // A null projection returns every column; only _id, has_phone_number and starred are read
        // from it.
        query = contentResolver.query(Contacts.CONTENT_URI,
                null, null, null, null);
		if (query.getCount() > 0) {
			while (query.moveToNext()) {
                i++;
                // Shows the position against the cursor total, e.g. (3/40) for the third of 40
                // contacts.
                ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_contants) + "(" + i + "/" + query.getCount() + ")");

                contactRecord = new ContactVo();
				String string = query.getString(query
						.getColumnIndex("_id"));
                // Phone rows are read only when this value is positive, so a contact flagged as
                // having no number exports no phones.
                int parseInt = Integer.parseInt(query.getString(query
						.getColumnIndex("has_phone_number")));
                contactRecord.setId(string);
                contactRecord.setStarred(query.getString(query
                        .getColumnIndex("starred")));
                // Data rows are matched on contact_id, so rows from every raw contact joined into
                // this contact fill the same ContactVo.
                query2 = contentResolver.query(Data.CONTENT_URI, null,
                        "contact_id = ?", new String[]{string}, null);
				while (query2.moveToNext()) {
					// Cancellation stops this loop; the half-filled record is still added below,
					// the outer loop then stops, and the running check before writing returns 0
					// with no file written.
					if (!BackupConfig.running.get()) {
                        break;
                    }
                    // The MIME type picks which branch below reads the row; rows of any type not
                    // listed are ignored.
                    String string2 = query2.getString(query2
							.getColumnIndex("mimetype"));

					// This mirrors the import: data3 goes to the family name and data2 to the
					// given name.
					if (string2.equals("vnd.android.cursor.item/name")) {
                        contactRecord
								.setFamilyName(query2.getString(query2
										.getColumnIndex("data3")));
                        contactRecord.setGivenName(query2.getString(query2
								.getColumnIndex("data2")));
                    } else if (parseInt > 0
                            && string2
                            .equals("vnd.android.cursor.item/phone_v2")) {
                        String string3 = query2.getString(query2
                                .getColumnIndex("data1"));
                        String phoneType = query2.getString(query2
                                .getColumnIndex("data2"));
                        // These are the Phone.TYPE values the import writes: 1 home, 2 mobile, 3
                        // work, 4 work fax, 5 home fax, 7 other, 0 custom with its label in data3;
                        // any other type is not exported.
                        if ("1".equals(phoneType)) {
                            contactRecord.setHomePhone(string3);
                        } else if ("2".equals(phoneType)) {
                            contactRecord.setMobile(string3);
                        } else if ("3".equals(phoneType)) {
                            contactRecord.setWorkPhone(string3);
                        } else if ("4".equals(phoneType)) {
                            contactRecord.setWorkFax(string3);
                        } else if ("5".equals(phoneType)) {
                            contactRecord.setHomeFax(string3);
                        } else if ("7".equals(phoneType)) {
                            contactRecord.setOtherTel(string3);
                        } else if ("0".equals(phoneType)) {
                            contactRecord.setSpecialTel(string3);
                            String string4 = query2.getString(query2
                                    .getColumnIndex("data3"));
                            contactRecord.setSpecialName(string4);
                        }
					} else if (string2
							.equals("vnd.android.cursor.item/email_v2")) {
                        // The email address is read into group; types other than 1 (home) and 2
                        // (work) are not exported.
                        group = query2.getString(query2.getColumnIndex("data1"));
                        String emailType = query2.getString(query2.getColumnIndex("data2"));
                        if ("1".equals(emailType)) {
                            contactRecord.setHomeEmail(group);
                        } else if ("2".equals(emailType)) {
                            contactRecord.setWorkEmail(group);
                        }

					} else if (string2
							.equals("vnd.android.cursor.item/postal-address_v2")) {
                        // Columns pair with fields exactly as the import writes them, data4
                        // street, data7 city, data8 zip and data9 state, so each value returns to
                        // the same field on restore.
                        String string5 = query2.getString(query2
								.getColumnIndex("data4"));
                        String string6 = query2.getString(query2
								.getColumnIndex("data7"));
                        String string7 = query2.getString(query2
								.getColumnIndex("data8"));
						String string8 = query2.getString(query2
								.getColumnIndex("data9"));
                        String postalType = query2.getString(query2
                                .getColumnIndex("data2"));
                        // Only type 1 (home) and type 2 (work) addresses are kept; any other
                        // postal type is dropped.
                        if ("1".equals(postalType)) {
                            contactRecord.setHomeZip(string7);
                            contactRecord.setHomeCity(string6);
                            contactRecord.setHomeStreet(string5);
                            contactRecord.setHomeState(string8);
                        } else if ("2".equals(postalType)) {
                            contactRecord.setWorkZip(string7);
                            contactRecord.setWorkCity(string6);
                            contactRecord.setWorkStreet(string5);
                            contactRecord.setWorkState(string8);
                        }
					} else if (string2.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                        String string9 = query2.getString(query2
								.getColumnIndex("data1"));
                        String string10 = query2.getString(query2
								.getColumnIndex("data2"));
                        String string11 = query2.getString(query2
								.getColumnIndex("data4"));
                        // Only type 1, the Organization.TYPE_WORK value the import writes, is
                        // exported; other organizations are dropped.
                        if ("1".equals(string10)) {
                            contactRecord.setCompany(string9);
                            contactRecord.setTitle(string11);
                        }
					} else if (string2.equals(CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
                        String string12 = query2.getString(query2
								.getColumnIndex("data5"));
                        String string13 = query2.getString(query2
                                .getColumnIndex("data1"));
						// Protocols with no case here, such as custom ones, fall to the default
						// and are not exported.
						switch (Integer.parseInt(string12)) {
                            case CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK:
                                contactRecord.setGoogleTalk(string13);
							break;
                            case CommonDataKinds.Im.PROTOCOL_JABBER:
                                contactRecord.setJabber(string13);
							break;
                            case CommonDataKinds.Im.PROTOCOL_SKYPE:
                                contactRecord.setSkype(string13);
							break;
                            case CommonDataKinds.Im.PROTOCOL_YAHOO:
                                contactRecord.setYahoo(string13);
							break;
                            case CommonDataKinds.Im.PROTOCOL_AIM:
                                contactRecord.setAim(string13);
							break;
                            case CommonDataKinds.Im.PROTOCOL_MSN:
                                contactRecord.setMsn(string13);
							break;
                            case CommonDataKinds.Im.PROTOCOL_ICQ:
                                contactRecord.setIcq(string13);
							break;
                            case CommonDataKinds.Im.PROTOCOL_QQ:
                                contactRecord.setQq(string13);
							break;
                            default:
                            break;
						}
					} else if (string2
							.equals("vnd.android.cursor.item/nickname")) {
                        contactRecord.setNickName(query2.getString(query2
                                .getColumnIndex("data1")));
                    } else if (string2.equals("vnd.android.cursor.item/note")) {
                        contactRecord.setNote(query2.getString(query2
								.getColumnIndex("data1")));
                    } else if (string2.equals("vnd.android.cursor.item/website")) {
                        contactRecord.setUrl(query2.getString(query2
								.getColumnIndex("data1")));
                    } else if (string2
							.equals("vnd.android.cursor.item/photo")) {
					} else if (string2
							.equals("vnd.android.cursor.item/group_membership")) {
                        // data1 of a membership row is the group row id, the same id exportGroups
                        // writes in its groupid column.
                        contactRecord.setGroupid(query2.getString(query2
                                .getColumnIndex("data1")));
                    }
				}
                // Each contact's data cursor is closed before the next contact opens a new one.
                query2.close();
                arrayList.add(contactRecord);
				// Checked after the record is added, so a cancel seen here keeps this contact in
				// the list but reads no more.
				if (!BackupConfig.running.get()) {
                    break;
                }
			}
        }
        query.close();
		StringBuffer stringBuffer = new StringBuffer(
				"id,familyName,givenName,homePhone,mobile,workPhone,workFax,homeFax,homeEmail,workEmail,homeState,homeCity,"
						+ "homeStreet,homeZip,workState,workCity,workStreet,workZip,company,title,QQ,AIM,"
						+ "Yahoo,GTalk,Skype,ICQ,Jabber,MSN,nickName,note,url,photo,"
						+ "groupid,starred,otherTel,specialName,specialTel"
						+ "\r\n");
		if (BackupConfig.running.get()) {
			// With no contacts the file still gets its header line and 0 is returned.
			int i1 = 0;
			if (arrayList.size() > 0) {
				for (Iterator iterator = arrayList.iterator(); iterator
						.hasNext();) {
					stringBuffer.append(((ContactVo) iterator.next())
							.composeData() + "\r\n");
				}
				i1 = arrayList.size();
			}
		FileUtils.writeContent2SDCard(stringBuffer.toString(), path, "contacts.csv");
		// Groups are written only after contacts.csv, and their count is not added to the value
		// returned.
		exportGroups(contentResolver, path, handler);
		return i1;
		}
		return 0;
	}

    /**
     * Writes the _id and title of each group not flagged deleted to contactsgroup.csv under path,
     * one CRLF-ended line per group after a groupid,groupName header, and returns how many it
     * wrote. importFromCsv puts these _id values back, so membership rows exported alongside still
     * match.
     */
    private static int exportGroups(ContentResolver contentResolver, String path, Handler handler) {
        ArrayList arrayList = new ArrayList();
        Cursor query = contentResolver.query(Groups.CONTENT_URI,
                null, "deleted =  0", null, null);
		int i = 0;
        while (query.moveToNext()) {
			i++;
            // Reads the static context, which exportContacts sets before calling this method.
            ProgressReporter.sendProgress(handler, context.getString(R.string.myhone_contants_group) + "(" + i + "/" + query.getCount() + ")");
            // Key holds the group _id and value its title, the same roles importFromCsv gives
            // them.
            KeyValuePair keyValuePair = new KeyValuePair();
            keyValuePair.setKey(query.getString(query
					.getColumnIndex("_id")));
            keyValuePair.setValue(query.getString(query
					.getColumnIndex("title")));
            arrayList.add(keyValuePair);
		}
        query.close();
		StringBuffer stringBuffer = new StringBuffer("groupid,groupName\r\n");
        int i1 = 0;
        if (arrayList.size() > 0) {
			for (Iterator iterator = arrayList.iterator(); iterator
					.hasNext();) {
            stringBuffer
						.append(((KeyValuePair) iterator.next()).toCsv()
                                + "\r\n");
			}
            i1 = arrayList.size();
		}
		// Written even when there are no groups, leaving a header-only file; importing that file
		// still clears the device's groups and adds none.
		FileUtils.writeContent2SDCard(stringBuffer.toString(), path, "contactsgroup.csv");
		return i1;
	}
}
