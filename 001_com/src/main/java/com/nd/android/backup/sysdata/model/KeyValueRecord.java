package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.common.StorageUtils;

/**
 * Key-value pair stored as one CSV line.
 */
public final class KeyValueRecord {

    private String key;
    private String value;

    public KeyValueRecord() {
    }

    public KeyValueRecord(String csvLine) {
        if (!StorageUtils.isEmpty(csvLine)) {
            // The key ends at the first comma and the rest, even if empty or holding commas, is
            // the value. A line with no comma, such as "key", throws ArrayIndexOutOfBoundsException.
            String[] parts = csvLine.split(",", 2);
            this.key = parts[0];
            String rawValue = parts[1];
            // Full-width commas in the value are turned back into ASCII commas, the reverse of the
            // escaping used when writing.
            this.value = (rawValue != null) ? rawValue.replaceAll("，", ",") : rawValue;
        }
    }

    /**
     * The value is written unchanged; the reader takes everything after the first comma.
     */
    public final String toCsv() {
        StringBuffer sb = new StringBuffer("");
        sb.append(key + "," + value);
        return sb.toString();
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
