package com.dalneno.quickhelper.remote.codec;

import org.apache.commons.codec.binary.Hex;

/**
 * Bytes as lower-case hex text.
 */
public final class ByteEncoder {
    public static byte[] encode(byte[] data) {
        return new Hex().encode(data);
    }
}
