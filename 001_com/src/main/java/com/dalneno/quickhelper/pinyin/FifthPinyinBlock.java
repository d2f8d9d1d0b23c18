package com.dalneno.quickhelper.pinyin;

/**
 * Readings of the Han characters from 0x8f9f up to 0x9fa6 (excluded), indexed by the offset from 0x8f9f.
 */
final class FifthPinyinBlock {

	private static String[] table;

	static synchronized String[] getTable() {
		if (table == null) {
			table = PinyinTable.build(0x8f9f, 0x9fa6);
		}
		return table;
	}
}
