package com.dalneno.quickhelper.pinyin;

/**
 * Readings of the Han characters from 0x5e67 up to 0x6ecf (excluded), indexed by the offset from 0x5e67.
 */
final class SecondPinyinBlock {

	private static String[] table;

	static synchronized String[] getTable() {
		if (table == null) {
			table = PinyinTable.build(0x5e67, 0x6ecf);
		}
		return table;
	}
}
