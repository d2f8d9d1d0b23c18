package com.dalneno.quickhelper.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 digest, as the request signs elsewhere in the app use.
 */
public final class Hasher {
    public static byte[] digest(byte[] data) {
        return DigestUtils.md5(data);
    }
}
