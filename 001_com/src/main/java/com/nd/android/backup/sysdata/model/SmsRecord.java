/*
 * Holds one SMS message and converts it to and from a seven-column comma-separated line: box name,
 * person, address, body, date text, millisecond timestamp and read flag. The box name maps to the
 * numeric type both ways, and the last two columns are optional when reading. Escaping commas is
 * left to whoever sets the fields, while reading turns full-width commas back into ASCII commas in
 * address, body and date text.
 */
package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.common.StorageUtils;

/**
 * Data model for backing up SMS messages to/from CSV.
 */
public final class SmsRecord {

    private String address;
    private long timestamp;
    private int read;
    private int type;
    private String body;
    private String dateText;
    private String person;

    public SmsRecord() {
    }

    public SmsRecord(String csvLine) {
        if (!StorageUtils.isEmpty(csvLine)) {
            // split without a limit drops trailing empty columns; fewer than five parts throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = csvLine.split(",");

            // An unknown box name leaves type 0; since toCsv writes every type other than 1 and 2
            // as "other", a type 0 record reads back as 3.
            if ("in_box".equals(parts[0])) {
                this.type = 1;
            } else if ("out_box".equals(parts[0])) {
                this.type = 2;
            } else if ("other".equals(parts[0])) {
                this.type = 3;
            }

            // Person is not unescaped, unlike the next three fields, so a full-width comma in it
            // stays as written.
            this.person = StorageUtils.isEmpty(parts[1]) ? null : parts[1];
            this.address = unescapeComma(parts[2]);
            this.body = unescapeComma(parts[3]);
            this.dateText = unescapeComma(parts[4]);

            // Non-numeric text here throws NumberFormatException out of the constructor.
            if (parts.length >= 6 && parts[5] != null) {
                this.timestamp = Long.parseLong(parts[5]);
            }
            if (parts.length >= 7 && parts[6] != null) {
                this.read = Integer.parseInt(parts[6]);
            }
        }
    }

    private static String unescapeComma(String value) {
        // Turns each full-width comma back into an ASCII comma; null passes through unchanged.
        return (value != null) ? value.replaceAll("，", ",") : value;
    }

    public final String toCsv() {
        StringBuffer sb = new StringBuffer("");
        // Maps 1 to "in_box" and 2 to "out_box", matching the constructor.
        if (type == 1) {
            sb.append("in_box");
        } else if (type == 2) {
            sb.append("out_box");
        } else {
            sb.append("other");
        }
        // Fields are not escaped here, so callers must set them already free of commas and line
        // breaks. A null person is written empty; other null fields become the text "null".
        sb.append("," + (this.person != null ? this.person : "") + "," + this.address + ","
                + this.body + "," + this.dateText
                + "," + this.timestamp + "," + this.read);
        return sb.toString();
    }

    // Getters

    public final String getAddress() {
        return address;
    }

    public final String getBody() {
        return body;
    }

    public final String getDateText() {
        return dateText;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getPerson() {
        return person;
    }

    public final int getRead() {
        return read;
    }

    public final int getType() {
        return type;
    }

    // Setters

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setRead(int read) {
        this.read = read;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public final void setPerson(String person) {
        this.person = person;
    }
}
