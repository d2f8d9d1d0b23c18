/*
 * Backs up the device's contacts and contact groups into two CSV files, and restores them from
 * those files. Backup queries the Contacts provider for every contact, reads each contact's Data
 * rows by MIME type into a ContactVo, writes one CSV line per contact, then writes the groups to a
 * second file. Restore rebuilds the groups first, then deletes all existing contacts and
 * re-inserts each CSV row as a raw contact plus Data rows applied in batches. Both paths report
 * "(i/count)" progress through HandlerAction, using the static context that the two public entry
 * points set. The shared BackupContants.run flag lets a contact backup stop early.
 */
package com.nd.android.backup.sysdata.action;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.nd.android.backup.sysdata.BackupContants;
import com.nd.android.backup.sysdata.domain.ContactVo;
import com.nd.android.backup.sysdata.domain.GroupVo;
import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.util.Util;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统联系人数据备份
 */
public class ContactAction extends CommonAction {
	/**
	 * Used only to look up string resources for progress messages. backupContacts and
	 * restoreContacts set it, and the private readers and restoreContactsGroup call ctx.getString,
	 * so one of those entry points must run first.
	 */
	private static Context ctx;

	/**
	 * 联系人数据备份
	 */
	public static int backupContacts(ContentResolver cr, Activity activity, String pathname, Handler handler) {
		// Must be assigned before getContactsList, which formats a progress message from ctx for
		// every contact.
		ctx = activity;

		// Runs in full before the run flag is checked below, so a cancelled backup still reads
		// contacts but writes nothing.
		List<ContactVo> list = getContactsList(cr, pathname, handler);
		StringBuffer contentBf = new StringBuffer(ContactVo.getCsvTitle());
		int lastCount = 0;
		// If the run flag was cleared, neither CSV file is written and 0 is returned, even when
		// contacts were read.
		if (BackupContants.run.get()) {
			if (list != null && list.size() > 0) {
				for (ContactVo vo : list) {
					// Each contact becomes one CRLF-terminated line after the header line, so on
					// restore the header is entry 0 and the loops start at index 1.
					contentBf.append(vo.composeData() + "\r\n");
				}
				// The count excludes the header and does not include groups backed up below.
				lastCount = list.size();
			}
			// Written even when the list is empty, which gives a file holding only the header
			// line.
			FileUtils.writeContent2SDCard(contentBf.toString(), pathname, "contacts.csv");

			// 联系人群组备份
			backupContactsGroup(cr, activity, pathname, handler);
		}
		return lastCount;
	}

	/**
	 * 联系人分组数据备份
	 */
	public static int backupContactsGroup(ContentResolver cr, Activity activity, String pathname, Handler handler) {
		// Group reading has no run-flag check, so every non-deleted group is read once this is
		// reached.
		List<GroupVo> list = getContactsGroupList(cr, pathname, handler);
		StringBuffer contentBf = new StringBuffer(GroupVo.getTitle());
		int lastCount = 0;
		if (list != null && list.size() > 0) {
			for (GroupVo vo : list) {
				contentBf.append(vo.composeData() + "\r\n");
			}
			lastCount = list.size();
		}

		// Always writes the file, header-only when there are no groups; the returned count
		// excludes the header.
		FileUtils.writeContent2SDCard(contentBf.toString(), pathname, "contactsgroup.csv");
		return lastCount;
	}

	/**
	 * 获取所有分组
	 */
	private static List<GroupVo> getContactsGroupList(ContentResolver cr, String pathname, Handler handler) {
		List<GroupVo> list = new ArrayList<GroupVo>();
		// Only groups not flagged as deleted are read; the selection string matches the one
		// restoreContactsGroup uses for its delete.
		Cursor gcs = cr.query(ContactsContract.Groups.CONTENT_URI, null, Groups.DELETED + " =  0", null, null);

		// Total used as the denominator of the "(i/count)" progress text; e.g. the third of 5
		// groups shows "(3/5)".
		int count = gcs.getCount();
		int i = 0;
		while (gcs.moveToNext()) {// 读取分组
			i++;
			HandlerAction.updateMessage(handler, ctx.getString(R.string.myhone_contants_group) + "(" + i + "/" + count + ")");
			GroupVo vo = new GroupVo();
			// The group row id is kept so restore can reinsert the group under the same _ID, which
			// keeps the membership ids stored in contacts.csv valid.
			String id = gcs.getString(gcs.getColumnIndex(Groups._ID));
			String title = gcs.getString(gcs.getColumnIndex(Groups.TITLE));
			vo.setGroupid(id);
			vo.setGrouptitle(title);
			list.add(vo);
		}
		gcs.close();
		return list;
	}

	/**
	 * 获取所有联系人
	 */
	private static List<ContactVo> getContactsList(ContentResolver cr, String pathname, Handler handler) {
		List<ContactVo> list = new ArrayList<ContactVo>();
		// No projection is given, so all columns of every aggregated contact are returned.
		Cursor cs = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

		if (cs.getCount() > 0) {
			int count = cs.getCount();
			int i = 0;
			while (cs.moveToNext()) {// 读取联系人
				i++;
				HandlerAction.updateMessage(handler, ctx.getString(R.string.myhone_contants) + "(" + i + "/" + count + ")");
				ContactVo vo = new ContactVo();
				String contactId = cs.getString(cs.getColumnIndex(ContactsContract.Contacts._ID));
				// HAS_PHONE_NUMBER is read as text and parsed; when it is 0, phone rows are
				// ignored below even if present.
				int hasPhone = Integer.parseInt(cs.getString(cs.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
				vo.setId(contactId);
				// Kept as raw text; restore parses it as an int and skips any row where it is
				// null.
				vo.setStarred(cs.getString(cs.getColumnIndex(ContactsContract.Contacts.STARRED)));
				String[] args = new String[] { contactId };
				// Fetches every Data row belonging to this contact; the MIME type of each row
				// decides which ContactVo fields it fills.
				Cursor cursor = cr.query(Data.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", args, null);
				// Also stops mid-contact once the run flag is cleared; the partly filled ContactVo
				// is still added after the loop.
				while (cursor.moveToNext() && BackupContants.run.get()) {
					String type = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
					// This literal and the phone_v2 and email_v2 ones are the platform MIME types
					// of structured name, phone and email rows. A later row of any kind overwrites
					// fields set by an earlier one, so with two name rows the last one wins.
					if (type.equals("vnd.android.cursor.item/name")) {
						String familyName = cursor.getString(cursor.getColumnIndex(StructuredName.FAMILY_NAME));
						String givenName = cursor.getString(cursor.getColumnIndex(StructuredName.GIVEN_NAME));
						vo.setFamilyName(familyName);
						vo.setGivenName(givenName);
					} else if (hasPhone > 0 && type.equals("vnd.android.cursor.item/phone_v2")) {
						String phone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
						String phone_type = cursor.getString(cursor.getColumnIndex(Phone.TYPE));
						// The type column is compared as text. Each value goes to one slot, such
						// as "2" to setMobile, which restore writes back as TYPE_MOBILE; values
						// not listed here are dropped, and a second number of the same type
						// replaces the first.
						if ("1".equals(phone_type))
							vo.setHomePhone(phone);
						else if ("2".equals(phone_type))
							vo.setMobile(phone);
						else if ("3".equals(phone_type))
							vo.setWorkPhone(phone);
						else if ("5".equals(phone_type))
							vo.setHomeFax(phone);
						else if ("4".equals(phone_type))
							vo.setWorkFax(phone);
						else if ("0".equals(phone_type)) {
							// Custom-type numbers keep their label from DATA3, the phone label
							// column; restore recreates them as TYPE_CUSTOM with that label.
							vo.setSpecialTel(phone);
							vo.setSpecialName(cursor.getString(cursor.getColumnIndex(Data.DATA3)));
						} else if ("7".equals(phone_type))
							vo.setOtherTel(phone);
					} else if (type.equals("vnd.android.cursor.item/email_v2")) {
						// Raw column names are used here: for email rows data1 holds the address
						// and data2 the type.
						String email = cursor.getString(cursor.getColumnIndex("data1"));
						String m_type = cursor.getString(cursor.getColumnIndex("data2"));
						// Only types "1" and "2" are kept, through the home and work setters; any
						// other email type is dropped.
						if ("1".equals(m_type))
							vo.setHomeEmail(email);
						else if ("2".equals(m_type))
							vo.setWorkEmail(email);
					} else if (type.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
						// All four address parts are read for each postal row, but they are stored
						// only for the two types handled below.
						String streetStr = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
						String regionStr = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION));
						String cityStr = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
						String zip = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
						String postalType = cursor.getString(cursor.getColumnIndex(StructuredPostal.TYPE));
						// A postal row of any other type is ignored. Restore inserts both a home
						// and a work postal row for every contact, even when these fields are
						// empty.
						if ("1".equals(postalType)) {
							vo.setHomeState(regionStr);
							vo.setHomeCity(cityStr);
							vo.setHomeStreet(streetStr);
							vo.setHomeZip(zip);
						} else if ("2".equals(postalType)) {
							vo.setWorkState(regionStr);
							vo.setWorkCity(cityStr);
							vo.setWorkStreet(streetStr);
							vo.setWorkZip(zip);
						}
					} else if (type.equals(Organization.CONTENT_ITEM_TYPE)) {
						String company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
						String m_type = cursor.getString(cursor.getColumnIndex(Organization.TYPE));
						String result = cursor.getString(cursor.getColumnIndex(Organization.TITLE));
						// Only type 1 organization rows are kept. On restore they are written back
						// as TYPE_WORK.
						if ("1".equals(m_type)) {
							vo.setCompany(company);
							vo.setTitle(result);
						}
					} else if (type.equals(Im.CONTENT_ITEM_TYPE)) {
						String protocolstr = cursor.getString(cursor.getColumnIndex(Im.PROTOCOL));
						String imName = cursor.getString(cursor.getColumnIndex(Im.DATA));
						int protocol = -1;
						// A row with no protocol is skipped with continue, which moves on to the
						// next Data row of the same contact, not to the next contact.
						if (protocolstr != null) {
							// A non-numeric protocol throws NumberFormatException, which is not
							// caught here and ends the whole backup call.
							protocol = Integer.parseInt(protocolstr);
						} else {
							continue;
						}
						// Protocols 0 through 7 each fill one field; restore writes them back with
						// the matching Im.PROTOCOL_* constants. Any other value is ignored.
						switch (protocol) {
						case 0:
							vo.setAim(imName);
							break;
						case 1:
							vo.setMsn(imName);
							break;
						case 2:
							vo.setYahoo(imName);
							break;
						case 3:
							vo.setSkype(imName);
							break;
						case 4:
							vo.setQq(imName);
							break;
						case 5:
							vo.setGoogleTalk(imName);
							break;
						case 6:
							vo.setIcq(imName);
							break;
						case 7:
							vo.setJabber(imName);
							break;
						}
					} else if (type.equals(Nickname.CONTENT_ITEM_TYPE)) {
						// Only one nickname is kept per contact; a later nickname row replaces an
						// earlier one.
						String nickName = cursor.getString(cursor.getColumnIndex(Nickname.NAME));
						vo.setNickName(nickName);
					} else if (type.equals(Photo.CONTENT_ITEM_TYPE)) {
						// 照片不备份
					} else if (type.equals(Note.CONTENT_ITEM_TYPE)) {
						String note = cursor.getString(cursor.getColumnIndex(Note.NOTE));
						vo.setNote(note);
					} else if (type.equals(Website.CONTENT_ITEM_TYPE)) {
						String url = cursor.getString(cursor.getColumnIndex(Website.URL));
						vo.setUrl(url);
					} else if (type.equals(GroupMembership.CONTENT_ITEM_TYPE)) {
						// Only the last membership row seen is kept, so a contact in several
						// groups is restored into one group.
						String groupId = cursor.getString(cursor.getColumnIndex(GroupMembership.GROUP_ROW_ID));
						vo.setGroupid(groupId);
					}
				}
				// Closed per contact so the number of open cursors stays at one Data cursor plus
				// the contacts cursor.
				cursor.close();
				list.add(vo);
				// Checked after adding, so the contact that was being read when the run flag
				// cleared still ends up in the list.
				if (!BackupContants.run.get()) {
					break;
				}
			}
		}
		cs.close();
		return list;
	}

	/**
	 * 恢复联系人数据
	 */
	public static int restoreContacts(ContentResolver cr, Activity activity, File file, Handler handler) {
		// Set before restoreContactsGroup, which also formats progress messages from ctx.
		ctx = activity;
		// Groups are restored first so the group ids written into membership rows below already
		// exist. It runs before the contacts are deleted, so an exception thrown while restoring
		// groups leaves the existing contacts in place.
		restoreContactsGroup(cr, file, handler);// 恢复群组
		int lastCount = 0;
		// When contacts.csv is not found, nothing is deleted and 0 is returned.
		File contactFile = getFile4Dir(file, "contacts.csv");
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		if (contactFile != null) {
			List<String> list = readStringData4File(contactFile);
			if (list != null && list.size() > 0) {
				// The header line is excluded; e.g. a file of 31 lines reports 30 contacts.
				lastCount = list.size() - 1;
				// All existing contacts, data and raw contacts are deleted before any row is
				// parsed, so restore replaces the address book instead of merging into it.
				cr.delete(ContactsContract.Contacts.CONTENT_URI, null, null);
				cr.delete(ContactsContract.Data.CONTENT_URI, null, null);
				cr.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
				// Holds the index of the last row whose batch was applied, used as the count if a
				// later step throws.
				int committed = 0;
				try {
					// Starts at 1 to skip the header; i is also the progress numerator and decides
					// when a batch is applied.
					for (int i = 1; i < list.size(); i++) {
						HandlerAction.updateMessage(handler, ctx.getString(R.string.myhone_contants) + "(" + i + "/" + lastCount + ")");
						ContactVo contactVo = new ContactVo(list.get(i));
						ContentValues values = new ContentValues();
						if (contactVo.getStarred() != null) {
							// Non-numeric text throws here and is caught below, ending the
							// restore.
							values.put(ContactsContract.Contacts.STARRED, Integer.parseInt(contactVo.getStarred()));
						} else {
							// A row with no starred value gets no raw contact and no Data rows,
							// but it still counts in lastCount and toward the batch interval.
							continue;
						}
						// The raw contact is inserted at once, outside the batch, because its id
						// is needed for every Data row; raw contacts therefore exist even if their
						// batch later fails.
						Uri rawContactUri = cr.insert(RawContacts.CONTENT_URI, values);
						// Takes the numeric id from the last path segment of the returned uri.
						long rawContactId = ContentUris.parseId(rawContactUri);// 获取rawContactId
						// 添加联系人name数据
						operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawContactId).withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
								.withValue(StructuredName.FAMILY_NAME, contactVo.getFamilyName())
								.withValue(StructuredName.GIVEN_NAME, contactVo.getGivenName()).build());
						// 添加联系人家庭地址信息
						operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawContactId)
								.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
								.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME)
								.withValue(StructuredPostal.CITY, contactVo.getHomeCity())
								.withValue(StructuredPostal.STREET, contactVo.getHomeStreet())
								.withValue(StructuredPostal.REGION, contactVo.getHomeState())
								.withValue(StructuredPostal.POSTCODE, contactVo.getHomeZip()).build());
						// 添加联系人工作地址信息
						operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValue(Data.RAW_CONTACT_ID, rawContactId)
								.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
								.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK)
								.withValue(StructuredPostal.CITY, contactVo.getWorkCity())
								.withValue(StructuredPostal.STREET, contactVo.getWorkStreet())
								.withValue(StructuredPostal.REGION, contactVo.getWorkState())
								.withValue(StructuredPostal.POSTCODE, contactVo.getWorkZip()).build());

						// 添加联系人组织信息
						if (!Util.isEmpty(contactVo.getCompany()) && !Util.isEmpty(contactVo.getTitle())) {
							// An organization row is added only when both company and title are
							// non-empty.
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
									.withValue(Organization.TYPE, Organization.TYPE_WORK)
									.withValue(Organization.COMPANY, contactVo.getCompany())
									.withValue(Organization.TITLE, contactVo.getTitle()).build());
						}
						// Each IM account is written only when its field is non-empty, with the
						// protocol constant matching the backup switch.
						if (!Util.isEmpty(contactVo.getAim())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getAim())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_AIM).build());
						}
						if (!Util.isEmpty(contactVo.getQq())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getQq())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_QQ).build());
						}
						if (!Util.isEmpty(contactVo.getIcq())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getIcq())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_ICQ).build());
						}
						if (!Util.isEmpty(contactVo.getSkype())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getSkype())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_SKYPE).build());
						}
						if (!Util.isEmpty(contactVo.getGoogleTalk())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getGoogleTalk())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_GOOGLE_TALK).build());
						}
						if (!Util.isEmpty(contactVo.getJabber())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getJabber())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_JABBER).build());
						}
						if (!Util.isEmpty(contactVo.getMsn())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getMsn())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_MSN).build());
						}
						if (!Util.isEmpty(contactVo.getYahoo())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, contactVo.getYahoo())
									.withValue(Im.PROTOCOL, Im.PROTOCOL_YAHOO).build());
						}
						if (!Util.isEmpty(contactVo.getNickName())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE)
									.withValue(Nickname.NAME, contactVo.getNickName()).build());
						}
						if (!Util.isEmpty(contactVo.getNote())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, contactVo.getNote())
									.build());
						}
						// Refers to a group _ID that restoreContactsGroup inserted with the same
						// value it had at backup.
						if (!Util.isEmpty(contactVo.getGroupid())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
									.withValue(GroupMembership.GROUP_ROW_ID, contactVo.getGroupid()).build());
						}
						// Each phone slot becomes its own Phone row when non-empty, typed to match
						// the slot the backup filled.
						if (!Util.isEmpty(contactVo.getHomePhone())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, contactVo.getHomePhone())
									.withValue(Phone.TYPE, Phone.TYPE_HOME).build());
						}
						if (!Util.isEmpty(contactVo.getMobile())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, contactVo.getMobile()).withValue(Phone.TYPE, Phone.TYPE_MOBILE)
									.build());
						}
						if (!Util.isEmpty(contactVo.getWorkPhone())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, contactVo.getWorkPhone()).withValue(Phone.TYPE, Phone.TYPE_WORK)
									.build());
						}
						if (!Util.isEmpty(contactVo.getHomeFax())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, contactVo.getHomeFax()).withValue(Phone.TYPE, Phone.TYPE_FAX_HOME)
									.build());
						}
						if (!Util.isEmpty(contactVo.getWorkFax())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, contactVo.getWorkFax()).withValue(Phone.TYPE, Phone.TYPE_FAX_WORK)
									.build());
						}
						if (!Util.isEmpty(contactVo.getOtherTel())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, contactVo.getOtherTel())
									.withValue(Phone.TYPE, Phone.TYPE_OTHER).build());
						}
						// Inserted when the label is non-empty, using the number kept in the
						// special tel field.
						if (!Util.isEmpty(contactVo.getSpecialName())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, contactVo.getSpecialTel())
									.withValue(Phone.TYPE, Phone.TYPE_CUSTOM)
									.withValue(Phone.LABEL, contactVo.getSpecialName()).build());
						}
						// 添加Email
						if (!Util.isEmpty(contactVo.getHomeEmail())) {
							// Only the home and work addresses kept by the backup are recreated.
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
									.withValue(Email.DATA, contactVo.getHomeEmail()).withValue(Email.TYPE, Email.TYPE_HOME)
									.build());
						}
						if (!Util.isEmpty(contactVo.getWorkEmail())) {
							operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValue(Data.RAW_CONTACT_ID, rawContactId)
									.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
									.withValue(Email.DATA, contactVo.getWorkEmail()).withValue(Email.TYPE, Email.TYPE_WORK)
									.build());
						}
						// 开始批量添加数据
						if (i % 10 == 0) {// 每10条提交一次
							// Applied every 10 rows; e.g. with 25 rows, batches go out at i = 10
							// and i = 20. A new list is created afterward so those operations are
							// not applied again.
							cr.applyBatch("com.android.contacts", operations);
							operations = new ArrayList<ContentProviderOperation>();
							// Records the row reached so far for the exception path below.
							committed = i;
						}
					}
					// Applies the operations queued after the last full batch; with 25 rows this
					// holds rows 21 to 25.
					if (operations.size() >= 0) {
						cr.applyBatch("com.android.contacts", operations);
					}
				} catch (Exception e) {
					// Any failure, whether parsing a row or applying a batch, ends the restore for
					// all remaining rows. Batches applied earlier stay in place, and only the
					// rows up to the last applied batch are counted.
					e.printStackTrace();
					// E.g. with 25 rows and a failure at row 23, the batches for rows 1–20 stay
					// applied and 20 is returned.
					lastCount = committed;
				}
			}
		}
		// Returns the header-excluded row count on success, 0 when the file is missing or empty,
		// or the committed row index after a failure.
		return lastCount;
	}

	/**
	 * 恢复联系人群组
	 */
	public static int restoreContactsGroup(ContentResolver cr, File file, Handler handler) {
		// When contactsgroup.csv is not found, existing groups are left untouched and 0 is
		// returned.
		File contactFile = getFile4Dir(file, "contactsgroup.csv");
		int lastCount = 0;
		if (contactFile != null) {
			List<String> list = readStringData4File(contactFile);
			if (list != null && list.size() > 0) {
				// Excludes the header line, matching the progress denominator used in the loop.
				lastCount = list.size() - 1;
				Uri uri = Groups.CONTENT_URI;
				Uri.Builder b = uri.buildUpon();
				// Calling as a sync adapter makes the provider remove group rows outright instead
				// of only flagging them deleted, which frees their _ID values for the inserts
				// below.
				b.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true");
				uri = b.build();
				// Removes every group not already flagged deleted, using the same selection the
				// backup reads with.
				cr.delete(uri, Groups.DELETED + " =  0", null);// 全部清空
				for (int i = 1; i < list.size(); i++) {
					// Relies on ctx having been set by restoreContacts before this method is
					// reached.
					HandlerAction.updateMessage(handler,
							ctx.getString(R.string.myhone_contants_group) + "(" + i + "/" + (list.size() - 1) + ")");
					GroupVo vo = new GroupVo(list.get(i));
					ContentValues cv = new ContentValues();
					// The saved id is written explicitly so the group ids stored in contacts.csv
					// membership rows point to the same groups again.
					cv.put(Groups._ID, vo.getGroupid());
					cv.put(Groups.TITLE, vo.getGrouptitle());
					cr.insert(Groups.CONTENT_URI, cv);
				}
			}
		}
		// restoreContacts ignores this count; it is used only by direct callers.
		return lastCount;
	}
}
