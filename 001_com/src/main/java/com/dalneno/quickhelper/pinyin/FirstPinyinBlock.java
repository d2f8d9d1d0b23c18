package com.dalneno.quickhelper.pinyin;

/**
 * Readings of the Han characters from 0x4e00 up to 0x5e67 (excluded), indexed by the offset from 0x4e00.
 */
final class FirstPinyinBlock {

	private static String[] table;

	static synchronized String[] getTable() {
		if (table == null) {
			table = PinyinTable.build(0x4e00, 0x5e67);
		}
		return table;
	}
}
