package com.dalneno.quickhelper.pinyin;

/**
 * Readings of the Han characters from 0x7f37 up to 0x8f9f (excluded), indexed by the offset from 0x7f37.
 */
final class FourthPinyinBlock {

	private static String[] table;

	static synchronized String[] getTable() {
		if (table == null) {
			table = PinyinTable.build(0x7f37, 0x8f9f);
		}
		return table;
	}
}
