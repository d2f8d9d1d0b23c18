package com.dalneno.quickhelper.util;

import com.sdk.common.util.codec.base64.Base64;

import java.util.regex.Pattern;

/**
 * Text checks for user input, and the decoding of server text bodies.
 */
public final class TextCodec {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d[\\d-]{5,19}$");

    /** Null, empty or only whitespace. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /** A Base64 body (the config server's format) back to its UTF-8 text. */
    public static String decode(String text) throws Exception {
        return new String(Base64.decode(text.getBytes("UTF-8")), "UTF-8");
    }
}
