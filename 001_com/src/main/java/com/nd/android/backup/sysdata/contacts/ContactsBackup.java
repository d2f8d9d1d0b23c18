/*
 * Backs up the device's contacts and contact groups to two CSV files, and restores them from those
 * files through the Android contacts provider. The export reads every contact, folds each of its
 * data rows into one ContactDetail by MIME type and subtype, writes contacts.csv, and then writes
 * contactsgroup.csv. The import works in reverse. It recreates the groups first with their
 * backed-up row IDs, so that restored group memberships still point at them. It then deletes all
 * contacts and inserts one raw contact per CSV line, with the data rows flushed through applyOps
 * every ten lines. Both directions report progress through ProgressReporter and rely on the static
 * context field, which each public entry point sets before any string lookup.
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
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.nd.android.backup.sysdata.BackupConfig;
import com.nd.android.backup.sysdata.action.CommonAction;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.model.ContactDetail;
import com.nd.android.backup.sysdata.model.KeyValueRecord;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录备份服务
 * 
 */
public final class ContactsBackup extends CommonAction {

	/**
	 * Set by each public entry point so that exportGroups, which gets no Activity, can load its
	 * progress strings. The field holds the application context of the last caller.
	 */
	private static Context context;

	/**
	 * 备份通信录
	 * 
	 * @param contentResolver
	 * @param currentPackageName
	 * @return 通信录数
	 */
	public static int exportContacts(
			final ContentResolver contentResolver,
			final Activity activity,
			final String currentPackageName,
			final Handler handler) {

		// This must run before the first getString call, including the one inside exportGroups at
		// the end.
		context = activity.getApplicationContext();

		// Contacts are collected in memory and written only after the loop, so a cancelled run can
		// skip the file write entirely.
		List<ContactDetail> contacts = new ArrayList<ContactDetail>();

		// With no projection or selection, every column of every contact comes back, and the
		// columns are looked up by name below.
		Cursor contactsCursor = contentResolver.query(
				Contacts.CONTENT_URI,
				null, null, null, null);
		// The cursor is closed after this branch.
		int contactsTotal = contactsCursor.getCount();
		if (contactsTotal > 0) {
			int counter = 0;
			// Loop Contacts
			while (contactsCursor.moveToNext()) {
				// counter
				counter++;
				// The counter is 1-based, so with 40 contacts the text runs from "(1/40)" to
				// "(40/40)".
				ProgressReporter.sendProgress(handler,
						context.getString(R.string.myhone_contants)
								+ "(" + counter + "/" + contactsTotal + ")");
				// instance
				ContactDetail contact = new ContactDetail();
				// variables
				String id = contactsCursor.getString(contactsCursor
						.getColumnIndex(BaseColumns._ID));
				// HAS_PHONE_NUMBER is read as a string and parsed to an int. It gates the phone
				// branch below.
				int hasPhone = Integer.parseInt(contactsCursor
						.getString(contactsCursor
								.getColumnIndex(Contacts.HAS_PHONE_NUMBER)));
				contact.setRecordId(id);
				// The starred flag is kept in the deleted slot. importContacts reads it back
				// through getDeleted, and a null there makes it skip the whole line.
				contact.setDeleted(contactsCursor.getString(contactsCursor.getColumnIndex(Contacts.STARRED)));
				String where = ContactsContract.Data.CONTACT_ID + " = ?";
				String[] whereParameters = new String[] { id };
				// One query returns all data rows of this contact, across all its raw contacts,
				// keyed by CONTACT_ID.
				Cursor detailsCursor = contentResolver.query(
						ContactsContract.Data.CONTENT_URI,
						null, where,
						whereParameters, null);

				// Loop Detail
				while (detailsCursor.moveToNext()&& BackupConfig.running.get()) {
					// variables
					String mimeType = detailsCursor
							.getString(detailsCursor
									.getColumnIndex(ContactsContract.Data.MIMETYPE));

					// Each data row is dispatched on its MIME type, and rows whose type matches no
					// branch are dropped. The running flag is checked per row, so cancelling can
					// stop partway through a contact.
					if (mimeType
							.equals(StructuredName.CONTENT_ITEM_TYPE)) {

						String lastName = detailsCursor
								.getString(detailsCursor
										.getColumnIndex(StructuredName.FAMILY_NAME));

						String firstName = detailsCursor
								.getString(detailsCursor
										.getColumnIndex(StructuredName.GIVEN_NAME));

						// The family name and given name go into the name and homeAddress slots.
						// The import writes these back as FAMILY_NAME and GIVEN_NAME.
						contact.setName(lastName);
						contact.setHomeAddress(firstName);

					} else {

						// The hasPhone test sits inside the else-if chain. When it is zero, a
						// phone row falls through to the later branches, matches none of them, and
						// is ignored.
						if (hasPhone > 0
								&& mimeType
										.equals(Phone.CONTENT_ITEM_TYPE)) {
							String phoneNumber = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Phone.NUMBER));

							String phoneType = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Phone.TYPE));

							// Phone.TYPE comes back as a string and is compared with the numeric
							// type codes. Codes outside this list, such as pager (6), are not
							// kept. Each kept code has its own slot, which the matching TYPE_*
							// insert in importContacts reads.
							if ("1".equals(phoneType)) {
								// home
								contact.setNickname(phoneNumber);
							} else if ("2".equals(phoneType)) {
								// mobile
								contact.setCompany(phoneNumber);
							} else if ("3".equals(phoneType)) {
								// work
								contact.setDepartment(phoneNumber);
							} else if ("4".equals(phoneType)) {
								// fax work
								contact.setJobTitle(phoneNumber);
							} else if ("5".equals(phoneType)) {
								// fax home
								contact.setEmailPrimary(phoneNumber);
							} else if ("7".equals(phoneType)) {
								// other
								contact.setVersion(phoneNumber);
							} else if ("0".equals(phoneType)) {
								// custom
								contact.setSyncId(phoneNumber);
								// For a custom type, the label is stored in the dirty slot
								// alongside the number. The import restores a custom phone only
								// when this label is non-empty.
								contact.setDirty(detailsCursor.getString(detailsCursor
										.getColumnIndex(Phone.LABEL)));
							}
						} else if (mimeType
								.equals(Email.CONTENT_ITEM_TYPE)) {

							String emailAddress = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Email.ADDRESS));

							String emailType = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Email.TYPE));

							// Only home (1) and work (2) addresses are kept; every other email
							// type is dropped.
							if ("1".equals(emailType)) {
								// home
								contact.setEmailSecondary(emailAddress);
							} else if ("2".equals(emailType)) {
								// work
								contact.setWebsite(emailAddress);
							}
						} else if (mimeType
								.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {

							// Whatever their names, these four locals hold STREET, REGION,
							// POSTCODE and CITY in that order. The import maps each setter's
							// getter back to the same column.
							String birthday = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(StructuredPostal.STREET));

							String photoUri = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(StructuredPostal.REGION));

							String postcode = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(StructuredPostal.POSTCODE));

							String timesContacted = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(StructuredPostal.CITY));

							String addressType = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(StructuredPostal.TYPE));

							// Only home (1) and work (2) addresses are kept, each in its own four
							// slots. The import always writes both a home and a work postal row.
							if ("1".equals(addressType)) {
								// home
								contact.setNotes(photoUri);
								contact.setGroup(timesContacted);
								contact.setBirthday(birthday);
								contact.setAnniversary(postcode);
							} else if ("2".equals(addressType)) {
								// work
								contact.setRingtone(photoUri);
								contact.setPhotoUri(timesContacted);
								contact.setLastContacted(birthday);
								contact.setTimesContacted(postcode);
							}

						} else if (mimeType
								.equals(Organization.CONTENT_ITEM_TYPE)) {

							String company = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Organization.COMPANY));

							String imAddress = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Organization.TITLE));

							String imProtocol = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Organization.TYPE));

							// Only organization rows of type 1, which is TYPE_WORK, are kept,
							// stored in sipAddress and imAddress. The restore writes them as
							// TYPE_WORK, and only when both values are non-empty.
							if ("1".equals(imProtocol)) {
								// home
								contact.setSipAddress(company);
								contact.setImAddress(imAddress);
							}

						} else if (mimeType.equals(Im.CONTENT_ITEM_TYPE)) {

							// Im.DATA holds the account handle, and the protocol decides which
							// slot receives it.
							String im = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Im.DATA));

							String protocol = detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Im.PROTOCOL));

							// Integer.parseInt needs a numeric PROTOCOL value. A custom protocol,
							// or any protocol not listed here, reaches default and is not kept.
							// Each case's slot is read back by an import row that carries the same
							// protocol constant.
							switch (Integer.parseInt(protocol)) {
							case Im.PROTOCOL_MSN:
								contact.setImService(im);
								break;
							case Im.PROTOCOL_JABBER:
								contact.setPrefix(im);
								break;
							case Im.PROTOCOL_AIM:
								contact.setCustomLabel(im);
								break;
							case Im.PROTOCOL_YAHOO:
								contact.setPhoneticFamily(im);
								break;
							case Im.PROTOCOL_QQ:
								contact.setPhoneticName(im);
								break;
							case Im.PROTOCOL_ICQ:
								contact.setPhoneticGiven(im);
								break;
							case Im.PROTOCOL_SKYPE:
								contact.setPhoneticMiddle(im);
								break;
							case Im.PROTOCOL_GOOGLE_TALK:
								contact.setImAccount(im);
								break;
							default:
								break;
							}
						} else if (mimeType
								.equals(Nickname.CONTENT_ITEM_TYPE)) {
							// The nickname goes to the suffix slot and is restored as a Nickname
							// row.
							contact.setSuffix(detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Nickname.NAME)));
						}
						else if (mimeType.equals(Note.CONTENT_ITEM_TYPE)) {
							// The note text goes to the alias slot and is restored as a Note row.
							contact.setAlias(detailsCursor
									.getString(detailsCursor
											.getColumnIndex(Note.NOTE)));
						}
						else if (mimeType.equals(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)) {
							// The group row ID is stored as-is. It stays valid on restore because
							// importContacts recreates the groups under their backed-up _ID values
							// before it inserts memberships.
							contact.setPhotoId(detailsCursor
									.getString(detailsCursor
											.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID))) ;

						}
						else if (mimeType.equals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)) {
							// The website URL goes to the relationship slot, which importContacts
							// turns back into Website rows.
							contact.setRelationship(detailsCursor
									.getString(detailsCursor
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL)));
						}
					}
				}

				// Each contact opens its own details cursor, so it is closed here, before the next
				// contact's query.
				detailsCursor.close();
				// The contact is added before the running check. On cancel, the check at the write
				// step then discards everything, so the partly filled contact is never written.
				contacts.add(contact);
				if (!BackupConfig.running.get()) {
					break;
				}
			}
		}
		contactsCursor.close();

		StringBuffer buffer = new StringBuffer(
				"id,familyName,givenName,homePhone,mobile," +
				"workPhone,workFax,homeFax,homeEmail," +
				"workEmail,homeState,homeCity,homeStreet," +
				"homeZip,workState,workCity,workStreet," +
				"workZip,company,title,QQ,AIM,Yahoo,GTalk," +
				"Skype,ICQ,Jabber,MSN,nickName,note,url,photo," +
				"groupid," +
				"starred,otherTel,specialName,specialTel\r\n");



		// This stays 0 when the export is cancelled or there are no contacts.
		int size = 0;

		// A cancelled export writes neither contacts.csv nor contactsgroup.csv, and returns 0.
		if (BackupConfig.running.get()) {

			if (contacts.size() > 0) {

				for (ContactDetail c : contacts) {
					// Each row is the output of ContactDetail.toCsv, which importContacts parses
					// again through the ContactDetail(String) constructor.
					buffer.append(c.toCsv() + "\r\n");
				}

				size = contacts.size();

			}

			// With zero contacts, a header-only file is still written.
			FileUtils.writeContent2SDCard(buffer.toString(), currentPackageName,
					"contacts.csv");

			// Groups are exported only after the contacts, and only when the run was not
			// cancelled. The group count returned here is discarded.
			exportGroups(contentResolver, currentPackageName,handler);
		}

		// The count is the number of contact rows written, not counting the header.
		return size;
	}

	/**
	 * 备份联系人分组
	 * @param contentResolver
	 * @param currentPackageName
	 * @return
	 */
	private static int exportGroups(
			final ContentResolver contentResolver,
			final String currentPackageName,
			final Handler handler) {

		List<KeyValueRecord> groupNames = new ArrayList<KeyValueRecord>();

		// Only groups with DELETED = 0 are exported.
		Cursor groupCursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI, null, ContactsContract.Groups.DELETED + " =  0", null, null);

		int groupTotal = groupCursor.getCount();

		int counter = 0;
		while (groupCursor.moveToNext()) {

			counter ++;

			// This reads the static context, so exportGroups must only be called after a public
			// entry point has set it.
			ProgressReporter.sendProgress(handler,
					context.getString(R.string.myhone_contants_group)
							+ "(" + counter + "/" + groupTotal + ")");

			KeyValueRecord groupRecord = new KeyValueRecord();

			// The key is the group _ID, the same value that exportContacts saves per contact from
			// GROUP_ROW_ID.
			groupRecord.setKey(groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups._ID)));
			groupRecord.setValue(groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups.TITLE)));

			groupNames.add(groupRecord);

		}

		groupCursor.close();

		StringBuffer buffer = new StringBuffer("groupid,groupName\r\n");

		int size = 0;

		if (groupNames.size() > 0) {

			for (KeyValueRecord c : groupNames) {
				buffer.append(c.toCsv() + "\r\n");
			}

			size = groupNames.size();

		}

		// The file is written even when there are no groups, leaving only the header.
		FileUtils.writeContent2SDCard(buffer.toString(), currentPackageName,
				"contactsgroup.csv");

		return size;
	}


	/**
	 * 恢复通信录
	 * 
	 * @param contentResolver
	 * @param mPackageDir
	 * @return 通信录数
	 */
	public static int importContacts(
			final ContentResolver contentResolver,
			final Activity activity,
			final File mPackageDir,
			final Handler handler) {

		context = activity.getApplicationContext();

		// Groups are restored before contacts because the membership rows inserted later refer to
		// group row IDs.
		File groupFile = getFile4Dir(
				mPackageDir,"contactsgroup.csv");

		// If the group file is missing or unreadable, groups are left untouched and contacts are
		// still restored.
		if (groupFile != null) {

			List<String> groupsData = readStringData4File(
					groupFile);

			if (groupsData != null) {

				if (groupsData.size() > 0) {

					int groupSize = groupsData.size() -1;
					Uri.Builder builder = ContactsContract.Groups.CONTENT_URI.buildUpon();
					// With CALLER_IS_SYNCADAPTER set to true, the provider removes group rows
					// instead of only flagging them deleted. This frees their _ID values for the
					// inserts that follow.
					builder.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true");
					// Every non-deleted group is removed. This also happens when the file holds
					// only its header, which leaves no groups.
					contentResolver.delete(builder.build(), ContactsContract.Groups.DELETED + " =  0", null);
					// g starts at 1 to skip the header. With 4 lines, progress runs from "(1/3)"
					// to "(3/3)".
					for (int g = 1; g < groupsData.size(); g++){

						ProgressReporter.sendProgress(handler,
								context.getString(R.string.myhone_contants_group)+ "("
										+ g + "/" + (groupsData.size() - 1) + ")");

						// Each line is parsed back into the key and value written by exportGroups.
						KeyValueRecord group = new KeyValueRecord(groupsData.get(g));

						ContentValues values = new ContentValues();
						// The backed-up _ID is put explicitly, so the GROUP_ROW_ID values in
						// contacts.csv point at the same groups.
						values.put(ContactsContract.Groups._ID, group.getKey());
						values.put(ContactsContract.Groups.TITLE, group.getValue());

						contentResolver.insert(ContactsContract.Groups.CONTENT_URI, values);

					}
				}
			}

		}

		File file = getFile4Dir(
				mPackageDir,"contacts.csv");
		// This stays 0 when contacts.csv is missing or unreadable.
		int size = 0;
		// This list collects data-row inserts across several contacts until the next flush.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		if (file != null) {
			List<String> contactsData = readStringData4File(
					file);
			if (contactsData != null) {

				if (contactsData.size() > 0) {

					// The count starts as the number of lines minus the header, and each line that
					// throws reduces it by one.
					size = contactsData.size() - 1;

					Uri rawContactUri;
					long rawContactId;

					// Every contact, data row and raw contact is deleted with no selection before
					// anything is inserted. A header-only file therefore still leaves the device
					// without contacts.
					contentResolver.delete(Contacts.CONTENT_URI, null, null);

					contentResolver.delete(ContactsContract.Data.CONTENT_URI, null,null);

					contentResolver.delete(ContactsContract.RawContacts.CONTENT_URI, null,null);

					// i starts at 1 to skip the header, and progress shows i out of the number of
					// contact lines.
					for (int i = 1; i < contactsData.size(); i++) {

						// The try is per line, so a line that fails to parse or insert costs only
						// itself, plus one off the returned count.
						try {

							ProgressReporter.sendProgress(handler,
									context.getString(R.string.myhone_contants)+ "("
									+ i + "/" + (contactsData.size() - 1) + ")");

							ContactDetail contact = new ContactDetail(contactsData.get(i));

							ContentValues values = new ContentValues();

							// When starred is null, nothing is inserted for this line, but size is
							// not reduced.
							if(contact.getDeleted() != null) {
								// A non-numeric starred value throws here. The catch below handles
								// it and decrements size.
								values.put(Contacts.STARRED, Integer.parseInt(contact.getDeleted()));

								// The raw contact is inserted at once rather than batched, because
								// every data row below needs its ID.
								rawContactUri = contentResolver.insert(
										RawContacts.CONTENT_URI, values);

								rawContactId = ContentUris.parseId(rawContactUri);

								// The name row is always added, even when both name slots are
								// empty.
								ops
										.add(ContentProviderOperation
												.newInsert(
														ContactsContract.Data.CONTENT_URI)
												.withValue(
														Data.RAW_CONTACT_ID,
														rawContactId)
												.withValue(
														ContactsContract.Data.MIMETYPE,
														StructuredName.CONTENT_ITEM_TYPE)
												.withValue(StructuredName.FAMILY_NAME,
														contact.getName())
												.withValue(
														StructuredName.GIVEN_NAME,
														contact.getHomeAddress())
												.build());

								// Both the home and work postal rows are added whether or not
								// their slots hold values.
								ops.add(
												ContentProviderOperation.newInsert(
														ContactsContract.Data.CONTENT_URI)
														.withValue(
																Data.RAW_CONTACT_ID,
																rawContactId)
														.withValue(
																ContactsContract.Data.MIMETYPE,
																StructuredPostal.CONTENT_ITEM_TYPE)
														.withValue(StructuredPostal.TYPE,
																StructuredPostal.TYPE_HOME)
														.withValue(StructuredPostal.CITY, contact.getGroup())
														.withValue(StructuredPostal.STREET, contact.getBirthday())
														.withValue(StructuredPostal.REGION, contact.getNotes())
														.withValue(StructuredPostal.POSTCODE, contact.getAnniversary())
														.build()
										);

								ops.add(
												ContentProviderOperation.newInsert(
														ContactsContract.Data.CONTENT_URI)
														.withValue(
																Data.RAW_CONTACT_ID,
																rawContactId)
														.withValue(
																ContactsContract.Data.MIMETYPE,
																StructuredPostal.CONTENT_ITEM_TYPE)
														.withValue(StructuredPostal.TYPE,
																StructuredPostal.TYPE_WORK)
														.withValue(StructuredPostal.CITY, contact.getPhotoUri())
														.withValue(StructuredPostal.STREET, contact.getLastContacted())
														.withValue(StructuredPostal.REGION, contact.getRingtone())
														.withValue(StructuredPostal.POSTCODE, contact.getTimesContacted())
														.build()
										);

								// The organization row is written only when both the company and
								// title slots are non-empty.
								if (!StorageUtils
										.isEmpty(contact.getSipAddress()) && !StorageUtils
										.isEmpty(contact.getImAddress())) {
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Organization.CONTENT_ITEM_TYPE)
															.withValue(Organization.TYPE,
																	Organization.TYPE_WORK)
															.withValue(Organization.COMPANY,
																	contact.getSipAddress())
															.withValue(Organization.TITLE,
																	contact.getImAddress())
															.build()
											);
								}

								// Each IM slot becomes its own row only when it is non-empty. The
								// protocol constant is the one the export's switch mapped to that
								// slot.
								if (!StorageUtils.isEmpty(contact.getCustomLabel()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getCustomLabel())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_AIM)
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getPhoneticName()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getPhoneticName())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_QQ)
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getPhoneticGiven()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getPhoneticGiven())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_ICQ)
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getPhoneticMiddle()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getPhoneticMiddle())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_SKYPE)
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getImAccount()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getImAccount())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_GOOGLE_TALK)
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getPrefix()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getPrefix())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_JABBER)
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getImService()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getImService())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_MSN)
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getPhoneticFamily()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(
																	Data.RAW_CONTACT_ID,
																	rawContactId)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	Im.CONTENT_ITEM_TYPE)
															.withValue(Im.DATA,
																	contact.getPhoneticFamily())
															.withValue(Im.PROTOCOL,
																	Im.PROTOCOL_YAHOO)
															.build()
											);

								// The nickname, note and group membership rows below follow the
								// same rule as the IM rows: they are written only when their slot
								// is non-empty.
								if (!StorageUtils.isEmpty(contact.getSuffix()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(Data.RAW_CONTACT_ID, rawContactId)
															.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
															.withValue(ContactsContract.CommonDataKinds.Nickname.NAME, contact.getSuffix())
															.build()
											);

								if (!StorageUtils.isEmpty(contact.getAlias()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(Data.RAW_CONTACT_ID, rawContactId)
															.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
															.withValue(ContactsContract.CommonDataKinds.Note.NOTE, contact.getAlias())
															.build()
											);

								// GROUP_ROW_ID relies on the groups restored above under their
								// original _ID values.
								if (!StorageUtils.isEmpty(contact.getPhotoId()))
									ops.add(
													ContentProviderOperation.newInsert(
															ContactsContract.Data.CONTENT_URI)
															.withValue(Data.RAW_CONTACT_ID, rawContactId)
															.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
															.withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, contact.getPhotoId())
															.build()
											);

								// Each phone slot is written with the TYPE constant that matches
								// the export's type code for that slot.
								if (!StorageUtils.isEmpty(contact.getNickname()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
											.withValue(Phone.NUMBER, contact.getNickname())
											.withValue(Phone.TYPE, Phone.TYPE_HOME)
											.build()
									);

								if (!StorageUtils.isEmpty(contact.getCompany()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
											.withValue(Phone.NUMBER, contact.getCompany())
											.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
											.build()
									);

								if (!StorageUtils.isEmpty(contact.getDepartment()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
											.withValue(Phone.NUMBER, contact.getDepartment())
											.withValue(Phone.TYPE, Phone.TYPE_WORK)
											.build()
									);

								if (!StorageUtils.isEmpty(contact.getJobTitle()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
											.withValue(Phone.NUMBER, contact.getJobTitle())
											.withValue(Phone.TYPE, Phone.TYPE_FAX_WORK)
											.build()
									);

								if (!StorageUtils.isEmpty(contact.getEmailPrimary()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
											.withValue(Phone.NUMBER, contact.getEmailPrimary())
											.withValue(Phone.TYPE, Phone.TYPE_FAX_HOME)
											.build()
									);

								if (!StorageUtils.isEmpty(contact.getVersion()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
											.withValue(Phone.NUMBER, contact.getVersion())
											.withValue(Phone.TYPE, Phone.TYPE_OTHER)
											.build()
									);

								// The test checks the label slot, but the number is taken from
								// syncId, so a custom number with an empty label is not restored.
								if (!StorageUtils.isEmpty(contact.getDirty()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
											.withValue(Phone.NUMBER, contact.getSyncId())
											.withValue(Phone.TYPE, Phone.TYPE_CUSTOM)
											.withValue(Phone.LABEL, contact.getDirty())
											.build()
									);

								// The home and work email slots are restored as Email rows with
								// TYPE_HOME and TYPE_WORK.
								if (!StorageUtils.isEmpty(contact
										.getEmailSecondary()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
											.withValue(Email.DATA, contact.getEmailSecondary())
											.withValue(Email.TYPE, Email.TYPE_HOME)
											.build()
									);

								if (!StorageUtils.isEmpty(contact.getWebsite()))
									ops.add(ContentProviderOperation.newInsert(
											ContactsContract.Data.CONTENT_URI)
											.withValue(Data.RAW_CONTACT_ID, rawContactId)
											.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
											.withValue(Email.DATA, contact.getWebsite())
											.withValue(Email.TYPE, Email.TYPE_WORK)
											.build()
									);

								// The export joins several websites with " || ", one row each here.
								if (!StorageUtils.isEmpty(contact.getRelationship()))
									for (String url : contact.getRelationship().split(" \\|\\| "))
										ops.add(ContentProviderOperation.newInsert(
												ContactsContract.Data.CONTENT_URI)
												.withValue(Data.RAW_CONTACT_ID, rawContactId)
												.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
												.withValue(ContactsContract.CommonDataKinds.Website.URL, url)
												.build()
										);

								if (i % 10 == 0) {
									applyOps(contentResolver, ops);
									// A fresh list starts the next batch, since applyOps has
									// already consumed this one.
									ops = new ArrayList<ContentProviderOperation>();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							// Any operations this line added before the failure stay in ops and
							// are applied with the next flush.
							size--;
						}


					}
					// This flushes whatever is left after the last multiple of 10.
					applyOps(contentResolver, ops);

				}
			}
		}
		// The result is the number of contact lines minus the lines that threw.
		return size;
	}

	/**
	 * Applies a list of operations to the contacts authority. If the whole batch throws, each
	 * operation is retried in a batch of its own, and any that still fail are logged and skipped.
	 * One bad row therefore does not drop the others.
	 */
	static void applyOps(
			final ContentResolver contentResolver,
			final ArrayList<ContentProviderOperation> ops) {
		try {
			// The first attempt sends the whole list in a single applyBatch call.
			contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback goes one operation at a time, so an exception affects only that
			// operation.
			for (ContentProviderOperation op : ops) {
				ArrayList<ContentProviderOperation> single = new ArrayList<ContentProviderOperation>();
				single.add(op);
				try {
					contentResolver.applyBatch(ContactsContract.AUTHORITY, single);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
