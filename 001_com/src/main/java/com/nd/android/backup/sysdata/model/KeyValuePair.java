package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.common.StorageUtils;

public final class KeyValuePair {
	private String key;
	private String value;

	public KeyValuePair() {
	}

	/** 从CSV文件内容过来的实体 */
	public KeyValuePair(String csvValue) {
		// The key ends at the first comma and the rest, even if empty or holding commas, is the
		// value.
		if (!StorageUtils.isEmpty(csvValue)) {
			String[] splits = csvValue.split(",", 2);
			key = splits[0];
			value = splits[1];
			if (value != null) {
				// "，" is turned back into an ASCII comma.
				value = value.replaceAll("，", ",");
			}
		}
	}

	/** 生成CSV */
	public final String toCsv() {
		StringBuffer buffer = new StringBuffer("");
		// An ASCII comma in the value is written as "，".
		buffer.append(key + "," + (value == null ? null : value.replace(",", "，")));
		return buffer.toString();
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
