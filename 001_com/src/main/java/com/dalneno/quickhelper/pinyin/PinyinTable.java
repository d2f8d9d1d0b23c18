package com.dalneno.quickhelper.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Builds a block of the Han reading table from pinyin4j's data: one entry per character of the
 * range, its readings without tones joined by PinyinConverter.itemDelimiter. A character with no
 * reading keeps itself as its only item.
 */
final class PinyinTable {

	static String[] build(int start, int end) {
		String[] table = new String[end - start];
		for (int ch = start; ch < end; ch++) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray((char) ch);
			StringBuilder entry = new StringBuilder();
			if (readings != null) {
				for (String reading : readings) {
					String plain = reading.replaceAll("[0-9]", "");
					if (plain.length() > 0 && (PinyinConverter.itemDelimiter + entry.toString()).indexOf(PinyinConverter.itemDelimiter + plain + PinyinConverter.itemDelimiter) < 0) {
						entry.append(plain).append(PinyinConverter.itemDelimiter);
					}
				}
			}
			table[ch - start] = entry.length() > 0 ? entry.toString() : String.valueOf((char) ch);
		}
		return table;
	}
}
