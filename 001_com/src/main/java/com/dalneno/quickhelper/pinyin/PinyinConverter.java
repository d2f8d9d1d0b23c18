/*
 * Turns a string into its initials. Each CJK character from U+4E00 to U+9FA5 is looked up in one
 * of five block tables, each run of ASCII letters and digits becomes one element, and every other
 * character is skipped. convertToPinyinArray builds one String[] per element by splitting entries
 * on commas. getInitials keeps the first character of each element's first entry.
 */
package com.dalneno.quickhelper.pinyin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PinyinConverter {

	public static String[] pinyinTable = null;
	//分隔符
	public static String separator = " ";
	/**
	 * This is the delimiter between the alternative readings inside one table entry.
	 */
	public static char itemDelimiter = ',';
	
	//unicode 4e00-9fa5为中文
	private static int hanRangeStart = 0x4e00;
	/**
	 * These bounds split the CJK range into five tables. Each range is half-open except the last,
	 * which includes 0x9FA5.
	 */
	private static int hanRangeSecond = 0x5e67;
	private static int hanRangeThird = 0x6ecf;
	private static int hanRangeFourth = 0x7f37;
	private static int hanRangeFifth = 0x8f9f;
	private static int hanRangeEnd = 0x9fa5;
	
	/**
	 * Null or empty input gives an empty string. An ASCII run gives only its first character, so
	 * "abc def" gives "ad".
	 */
	public static String getInitials(final String srcStr) {
		String[][] pinyinElementsArray = convertToPinyinArray(srcStr);

		String result = "";
		if(pinyinElementsArray == null){
			return result;
	    }

	    for(String[] elements: pinyinElementsArray){
	    	result += elements[0].charAt(0);
	    }
		return result;
	}
	
	
	/**
	 * 将字符串转为拼音字符串数组
	 */
	private static String[][] convertToPinyinArray(final String src) {
		// Null or empty input returns null, and getInitials turns that into an empty string.
		if (TextUtils.isEmpty(src)) 
			return null;
		List<String[]> pinyinElementsArray = new ArrayList<String[]>();
		final int length = src.length();
		int i = 0;
		while (i < length) {
			char ch = src.charAt(i);
			if (ch >= hanRangeStart && ch < hanRangeSecond) {
				// The offset is the distance from the start of the block, so U+4E2D is offset
				// 0x2D, which is 45, in the first table.
				int offset = ch - hanRangeStart;
				String pinyinStr = FirstPinyinBlock.getTable()[offset];
				pinyinElementsArray.add(splitByDelimiter(pinyinStr));
			}else if (ch >= hanRangeSecond && ch < hanRangeThird) {
				Integer offset = (ch - hanRangeSecond);
				String pinyinStr = SecondPinyinBlock.getTable()[offset];
				pinyinElementsArray.add(splitByDelimiter(pinyinStr));
			}else if (ch >= hanRangeThird && ch < hanRangeFourth) {
				int offset = ch - hanRangeThird;
				String pinyinStr = ThirdPinyinBlock.getTable()[offset];
				pinyinElementsArray.add(splitByDelimiter(pinyinStr));
			}
			else if (ch >= hanRangeFourth && ch < hanRangeFifth) {
				int offset = ch - hanRangeFourth;
				String pinyinStr = FourthPinyinBlock.getTable()[offset];
				pinyinElementsArray.add(splitByDelimiter(pinyinStr));
			}else if (ch >= hanRangeFifth && ch <= hanRangeEnd) {
				int offset = ch - hanRangeFifth;
				String pinyinStr = FifthPinyinBlock.getTable()[offset];
				pinyinElementsArray.add(splitByDelimiter(pinyinStr));
			}else if (isAsciiAlphanumeric(ch)){
				// The run grows greedily while the next character is ASCII alphanumeric, and i
				// stops on the run's last character so the shared i++ below moves past it. For
				// example, "ab-c" gives the elements "ab" and "c".
				StringBuilder ascii_prefix = new StringBuilder().append(ch);
				while (i < length - 1) {
					char next_ch = src.charAt(i + 1);
					if(isAsciiAlphanumeric(next_ch)) ascii_prefix.append(src.charAt(++i)); 
					else break;
				}
				if(ascii_prefix.length() > 0) pinyinElementsArray.add(splitByDelimiter(ascii_prefix.toString())); 
			}
			i++;
		}
		return pinyinElementsArray.toArray(new String[pinyinElementsArray.size()][]);
	}

	/**
	 * Splits on the delimiter and drops empty pieces, so "a,,b," gives [a, b]. A string with no
	 * comma comes back as a single element, which means an ASCII run is never split.
	 */
	private static String[] splitByDelimiter(final String source){
		int start = 0, end = 0, length = source.length();
		List<String> dest = new ArrayList<String>();
        while (end < length) {
	        if (source.charAt(end) == itemDelimiter) {
	        	String dupStr = source.substring(start, end);
	        	if(dupStr.length() > 0) dest.add(dupStr);
	        	start = end + 1;
	        	end = start;
	        	continue;
	        }
	        end++;
        }
        // Adds the text after the last comma; this is skipped when the string ends with a comma.
        if(start < length){
        	String dupStr = source.substring(start, end);
        	if(dupStr.length() > 0) dest.add(dupStr);
        }
        return dest.toArray(new String[dest.size()]);
	}

	private static boolean isAsciiAlphanumeric(char ch){
		// Only 0-9, a-z and A-Z count here; any other character outside the CJK range is skipped
		// by the caller.
		if((ch >= '0' && ch <= '9') ||(ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) return true;
		return false;
	}
	
}
