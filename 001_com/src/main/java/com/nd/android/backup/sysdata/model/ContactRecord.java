package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.common.StorageUtils;

/**
 * Data model for contact records stored as CSV lines.
 */
public final class ContactRecord {

    private String address;
    private String email;
    private String group;
    private String name;
    private String phone;
    private String company;
    private String note;
    private String extra;

    public ContactRecord() {
    }

    /**
     * Needs at least eight comma-separated fields in the order toCsv writes them. Trailing empty
     * fields are kept, so a line like "a,b,,,,,," gives eight parts. A null or empty line leaves
     * every field null. Values are taken as-is, with no comma unescaping.
     */
    public ContactRecord(String csvLine) {
        if (!StorageUtils.isEmpty(csvLine)) {
            String[] parts = csvLine.split(",", -1);
            this.name = parts[0];
            this.phone = parts[1];
            this.address = parts[2];
            this.email = parts[3];
            this.company = parts[4];
            this.note = parts[5];
            this.group = parts[6];
            this.extra = parts[7];
        }
    }

    /**
     * Writes the same eight-field order the constructor reads. Null fields become the text "null",
     * and commas inside values are not replaced.
     */
    public final String toCsv() {
        StringBuffer sb = new StringBuffer("");
        sb.append(name)
                .append("," + phone + "," + address)
                .append("," + email + "," + company)
                .append("," + note + "," + group)
                .append("," + extra);
        return sb.toString();
    }

    // Getters

    public final String getAddress() {
        return address;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getName() {
        return name;
    }

    public final String getEmail() {
        return email;
    }

    public final String getCompany() {
        return company;
    }

    public final String getNote() {
        return note;
    }

    public final String getGroup() {
        return group;
    }

    public final String getExtra() {
        return extra;
    }

    // Setters

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
