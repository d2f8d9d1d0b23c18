package com.dalneno.quickhelper.pinyin;

/**
 * Readings of the Han characters from 0x6ecf up to 0x7f37 (excluded), indexed by the offset from 0x6ecf.
 */
final class ThirdPinyinBlock {

	private static String[] table;

	static synchronized String[] getTable() {
		if (table == null) {
			table = PinyinTable.build(0x6ecf, 0x7f37);
		}
		return table;
	}
}
