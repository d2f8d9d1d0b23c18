/*
 * Checks getInitials: each Han character gives the first letter of its first reading, each Latin
 * or digit run gives its first character with case kept, and symbols or empty input give an empty
 * string.
 */
package com.dalneno.quickhelper.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The initials that the picker groups by. */
public class PinyinConverterTest {

    @Test
    public void initialsTakeTheFirstReadingOfHanAndTheFirstOfEachLatinOrDigitRun() {
        assertEquals("jsb", PinyinConverter.getInitials("记事本"));
        assertEquals("wx", PinyinConverter.getInitials("微信"));
        assertEquals("3G", PinyinConverter.getInitials("360 Guard"));
        assertEquals("", PinyinConverter.getInitials("·"));
        assertEquals("", PinyinConverter.getInitials(""));
    }
}
