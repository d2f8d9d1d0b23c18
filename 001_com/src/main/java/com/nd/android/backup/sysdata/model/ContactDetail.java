/*
 * Holds one contact's fields as strings and converts them to and from a single comma-separated
 * line of up to 37 columns. The string constructor splits the line and maps columns by position,
 * turning blank columns into null; toCsv writes all 37 columns in the same order, replacing commas
 * and line breaks and writing null as a single space so the column count survives a round trip.
 * Many setters append to a value already present, using a separator, instead of replacing it, so
 * calling them once per source row for one contact gathers several values into one field.
 */
package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.common.StorageUtils;

/**
 * Data model for a contact's details, stored as one CSV line.
 */
public final class ContactDetail {

    /**
     * Written raw and read back without the blank-to-null step, so a null id is written as the
     * text "null" and read back as that string.
     */
    private String recordId;
    private String name;
    private String homeAddress;
    private String nickname;
    private String company;
    private String department;
    private String jobTitle;
    private String emailPrimary;
    private String emailSecondary;
    private String website;
    private String notes;
    private String group;
    private String birthday;
    private String anniversary;
    private String ringtone;
    private String photoUri;
    private String lastContacted;
    private String timesContacted;
    private String sipAddress;
    private String imAddress;
    private String imService;
    private String imAccount;
    private String customLabel;
    private String phoneticName;
    private String phoneticFamily;
    private String phoneticGiven;
    private String phoneticMiddle;
    private String prefix;
    private String suffix;
    private String alias;
    private String relationship;
    /**
     * Written raw without escaping; a null value leaves the column empty, which the constructor
     * turns back into null.
     */
    private String starred;
    private String photoId;
    private String deleted;
    private String version;
    private String dirty;
    private String syncId;

    /**
     * All fields start null; the accumulating setters below rely on that to store their first
     * value unchanged.
     */
    public ContactDetail() {
    }

    /**
     * Needs at least 32 columns, or parts[31] throws ArrayIndexOutOfBoundsException; columns 33 to
     * 37 are optional. Full-width commas written by toCsv are not turned back into ASCII commas
     * here.
     */
    public ContactDetail(String csvLine) {
        if (!StorageUtils.isEmpty(csvLine)) {
            // split without a limit drops trailing empty strings, so a line ending in empty
            // columns has fewer parts; only the last five columns tolerate that through the length
            // checks below.
            String[] parts = csvLine.split(",");
            recordId = parts[0];
            name = nullIfBlank(parts[1]);
            homeAddress = nullIfBlank(parts[2]);
            nickname = nullIfBlank(parts[3]);
            company = nullIfBlank(parts[4]);
            department = nullIfBlank(parts[5]);
            jobTitle = nullIfBlank(parts[6]);
            emailPrimary = nullIfBlank(parts[7]);
            emailSecondary = nullIfBlank(parts[8]);
            website = nullIfBlank(parts[9]);
            notes = nullIfBlank(parts[10]);
            group = nullIfBlank(parts[11]);
            birthday = nullIfBlank(parts[12]);
            anniversary = nullIfBlank(parts[13]);
            ringtone = nullIfBlank(parts[14]);
            photoUri = nullIfBlank(parts[15]);
            lastContacted = nullIfBlank(parts[16]);
            timesContacted = nullIfBlank(parts[17]);
            sipAddress = nullIfBlank(parts[18]);
            imAddress = nullIfBlank(parts[19]);
            imService = nullIfBlank(parts[20]);
            imAccount = nullIfBlank(parts[21]);
            customLabel = nullIfBlank(parts[22]);
            phoneticName = nullIfBlank(parts[23]);
            phoneticFamily = nullIfBlank(parts[24]);
            phoneticGiven = nullIfBlank(parts[25]);
            phoneticMiddle = nullIfBlank(parts[26]);
            prefix = nullIfBlank(parts[27]);
            suffix = nullIfBlank(parts[28]);
            alias = nullIfBlank(parts[29]);
            relationship = nullIfBlank(parts[30]);
            starred = nullIfBlank(parts[31]);
            // A 32-column line leaves photoId, deleted, version, dirty and syncId null.
            if (parts.length >= 33) {
                photoId = nullIfBlank(parts[32]);
            }
            if (parts.length >= 34) {
                deleted = nullIfBlank(parts[33]);
            }
            if (parts.length >= 35) {
                version = nullIfBlank(parts[34]);
            }
            if (parts.length >= 36) {
                dirty = nullIfBlank(parts[35]);
            }
            if (parts.length >= 37) {
                syncId = nullIfBlank(parts[36]);
            }
        }
    }

    /**
     * Null becomes a single space, so no column is ever written empty; nullIfBlank turns that
     * space back into null on reading, so a null name survives as " " and returns as null.
     */
    private static String escapeCsv(String value) {
        if (value != null) {
            value = value.replaceAll(",", "，");
            value = value.replaceAll("\r\n", " ");
            value = value.replaceAll("\n", " ");
            value = value.replaceAll("\r", " ");
        } else {
            value = " ";
        }
        return value;
    }

    /**
     * Blank after trimming gives null, so "  " becomes null, while " x " is kept with its spaces.
     */
    private static String nullIfBlank(String value) {
        return (value == null || value.trim().equals("")) ? null : value;
    }

    /**
     * Writes 37 columns separated by 36 commas, in exactly the order the constructor reads them.
     */
    public final String toCsv() {
        StringBuffer sb = new StringBuffer("");
        // The id gets no escaping, so a comma inside it would shift every later column by one when
        // read back.
        sb.append(recordId + ",");
        sb.append(escapeCsv(name) + ",");
        sb.append(escapeCsv(homeAddress) + ",");
        sb.append(escapeCsv(nickname) + ",");
        sb.append(escapeCsv(company) + ",");
        sb.append(escapeCsv(department) + ",");
        sb.append(escapeCsv(jobTitle) + ",");
        sb.append(escapeCsv(emailPrimary) + ",");
        sb.append(escapeCsv(emailSecondary) + ",");
        sb.append(escapeCsv(website) + ",");
        sb.append(escapeCsv(notes) + ",");
        sb.append(escapeCsv(group) + ",");
        sb.append(escapeCsv(birthday) + ",");
        sb.append(escapeCsv(anniversary) + ",");
        sb.append(escapeCsv(ringtone) + ",");
        sb.append(escapeCsv(photoUri) + ",");
        sb.append(escapeCsv(lastContacted) + ",");
        sb.append(escapeCsv(timesContacted) + ",");
        sb.append(escapeCsv(sipAddress) + ",");
        sb.append(escapeCsv(imAddress) + ",");
        sb.append(escapeCsv(imService) + ",");
        sb.append(escapeCsv(imAccount) + ",");
        sb.append(escapeCsv(customLabel) + ",");
        sb.append(escapeCsv(phoneticName) + ",");
        sb.append(escapeCsv(phoneticFamily) + ",");
        sb.append(escapeCsv(phoneticGiven) + ",");
        sb.append(escapeCsv(phoneticMiddle) + ",");
        sb.append(escapeCsv(prefix) + ",");
        sb.append(escapeCsv(suffix) + ",");
        sb.append(escapeCsv(alias) + ",");
        sb.append(escapeCsv(relationship) + ",");
        // Unlike the columns around it, starred is not escaped and null becomes an empty column
        // rather than a space.
        sb.append((starred != null ? starred.toString() + "," : ","));
        sb.append(escapeCsv(photoId) + ",");
        sb.append(escapeCsv(deleted) + ",");
        sb.append(escapeCsv(version) + ",");
        sb.append(escapeCsv(dirty) + ",");
        // The last column has no trailing comma; since escapeCsv never returns an empty string for
        // null, the line does not end in an empty column unless syncId was set to "".
        sb.append(escapeCsv(syncId));
        return sb.toString();
    }

    // Getters

    public final String getImAccount() {
        return imAccount;
    }

    public final String getSipAddress() {
        return sipAddress;
    }

    public final String getName() {
        return name;
    }

    public final String getHomeAddress() {
        return homeAddress;
    }

    public final String getPhoneticName() {
        return phoneticName;
    }

    public final String getPhotoId() {
        return photoId;
    }

    public final String getGroup() {
        return group;
    }

    public final String getEmailSecondary() {
        return emailSecondary;
    }

    public final String getEmailPrimary() {
        return emailPrimary;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getNotes() {
        return notes;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getAnniversary() {
        return anniversary;
    }

    public final String getPhoneticGiven() {
        return phoneticGiven;
    }

    public final String getPhoneticMiddle() {
        return phoneticMiddle;
    }

    public final String getCompany() {
        return company;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getSuffix() {
        return suffix;
    }

    public final String getAlias() {
        return alias;
    }

    public final String getVersion() {
        return version;
    }

    public final String getImService() {
        return imService;
    }

    public final String getPhoneticFamily() {
        return phoneticFamily;
    }

    public final String getDirty() {
        return dirty;
    }

    public final String getSyncId() {
        return syncId;
    }

    public final String getDeleted() {
        return deleted;
    }

    public final String getImAddress() {
        return imAddress;
    }

    public final String getPhotoUri() {
        return photoUri;
    }

    public final String getWebsite() {
        return website;
    }

    public final String getRelationship() {
        return relationship;
    }

    public final String getJobTitle() {
        return jobTitle;
    }

    public final String getDepartment() {
        return department;
    }

    public final String getRingtone() {
        return ringtone;
    }

    public final String getLastContacted() {
        return lastContacted;
    }

    public final String getTimesContacted() {
        return timesContacted;
    }

    public final String getCustomLabel() {
        return customLabel;
    }

    // Setters

    public final void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public final void setSipAddress(String sipAddress) {
        this.sipAddress = sipAddress;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public final void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    public final void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    /**
     * The first non-empty value is stored as given and later ones are appended after "#": "a@x"
     * then "b@y" gives "a@x#b@y". Passing null after a value appends the text "null", giving
     * "a@x#null".
     */
    public final void setEmailSecondary(String emailSecondary) {
        if (StorageUtils.isEmpty(this.emailSecondary)) {
            this.emailSecondary = emailSecondary;
        } else {
            this.emailSecondary = this.emailSecondary + "#" + emailSecondary;
        }
    }

    /**
     * Same "#" accumulation as the secondary address, checked with StorageUtils.isEmpty on the
     * current value.
     */
    public final void setEmailPrimary(String emailPrimary) {
        if (StorageUtils.isEmpty(this.emailPrimary)) {
            this.emailPrimary = emailPrimary;
        } else {
            this.emailPrimary = this.emailPrimary + "#" + emailPrimary;
        }
    }

    /**
     * Appends with "#" once a nickname is present, so two calls give "Bob#Bobby".
     */
    public final void setNickname(String nickname) {
        if (StorageUtils.isEmpty(this.nickname)) {
            this.nickname = nickname;
        } else {
            this.nickname = this.nickname + "#" + nickname;
        }
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public final void setPhoneticGiven(String phoneticGiven) {
        this.phoneticGiven = phoneticGiven;
    }

    public final void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public final void setPhoneticMiddle(String phoneticMiddle) {
        this.phoneticMiddle = phoneticMiddle;
    }

    /**
     * Appends with "#"; "A" then "B" gives "A#B", and toCsv keeps the "#" because it only replaces
     * commas and line breaks.
     */
    public final void setCompany(String company) {
        if (StorageUtils.isEmpty(this.company)) {
            this.company = company;
        } else {
            this.company = this.company + "#" + company;
        }
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Joins with an ASCII comma instead of "#"; toCsv then turns it into "，", so "3" then "5" is
     * stored as "3,5" and written as "3，5", staying in one column and reading back with the
     * full-width comma.
     */
    public final void setVersion(String version) {
        if (StorageUtils.isEmpty(this.version)) {
            this.version = version;
        } else {
            this.version = this.version + "," + version;
        }
    }

    public final void setImService(String imService) {
        this.imService = imService;
    }

    public final void setPhoneticFamily(String phoneticFamily) {
        this.phoneticFamily = phoneticFamily;
    }

    /**
     * Checks for null rather than emptiness, so an empty first value followed by "x" gives "#x".
     */
    public final void setDirty(String dirty) {
        if (this.dirty != null) {
            this.dirty = this.dirty + "#" + dirty;
        } else {
            this.dirty = dirty;
        }
    }

    /**
     * Also a null check: null, then "a", then "b" gives "a#b", while "" then "a" gives "#a".
     */
    public final void setSyncId(String syncId) {
        if (this.syncId != null) {
            this.syncId = this.syncId + "#" + syncId;
        } else {
            this.syncId = syncId;
        }
    }

    public final void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public final void setImAddress(String imAddress) {
        this.imAddress = imAddress;
    }

    /**
     * Uses " || " as the separator, which escapeCsv leaves intact; the check is inverted compared
     * with the other setters, but the effect is the same.
     */
    public final void setRelationship(String relationship) {
        if (!StorageUtils.isEmpty(this.relationship)) {
            this.relationship = this.relationship + " || " + relationship;
        } else {
            this.relationship = relationship;
        }
    }

    public final void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Appends with "#" once a website is present.
     */
    public final void setWebsite(String website) {
        if (StorageUtils.isEmpty(this.website)) {
            this.website = website;
        } else {
            this.website = this.website + "#" + website;
        }
    }

    /**
     * Appends with "#" once a job title is present.
     */
    public final void setJobTitle(String jobTitle) {
        if (StorageUtils.isEmpty(this.jobTitle)) {
            this.jobTitle = jobTitle;
        } else {
            this.jobTitle = this.jobTitle + "#" + jobTitle;
        }
    }

    /**
     * Appends with "#" once a department is present.
     */
    public final void setDepartment(String department) {
        if (StorageUtils.isEmpty(this.department)) {
            this.department = department;
        } else {
            this.department = this.department + "#" + department;
        }
    }

    public final void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public final void setLastContacted(String lastContacted) {
        this.lastContacted = lastContacted;
    }

    public final void setTimesContacted(String timesContacted) {
        this.timesContacted = timesContacted;
    }

    public final void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }
}
