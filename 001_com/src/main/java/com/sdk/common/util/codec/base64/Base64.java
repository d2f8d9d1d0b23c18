/*
 * Converts between bytes and the 64-symbol text form listed in ALPHABET. decode skips whitespace,
 * counts trailing '=' padding and returns null on any other unknown byte. encode packs each 3
 * bytes into 4 symbols, breaks lines every 76 symbols and pads the last group.
 */
package com.sdk.common.util.codec.base64;

import java.io.UnsupportedEncodingException;

public final class Base64 {
    private static final byte[] ALPHABET = { 65, 66, 67, 68, 69, 70,
            71, 72, 73, 74, 75, 76, 77, 78,
            79, 80, 81, 82, 83, 84, 85, 86,
            87, 88, 89, 90, 97, 98, 99, 100,
            101, 102, 103, 104, 105, 106, 107,
            108, 109, 110, 111, 112, 113, 114,
            115, 116, 117, 118, 119, 120, 121,
            122, 48, 49, 50, 51, 52, 53, 54,
            55, 56, 57, 43, 47 };

    public static byte[] decode(final byte[] data) {
        int length = data.length;
        // This is sized from the untrimmed length, so it can exceed the decoded size, and the
        // result is copied to an exact-size array at the end. Inputs shorter than 4 bytes decode
        // to an empty array.
        final int maxResults = length / 4 * 3;
        if (maxResults == 0)
        {
            return new byte[0];
        }
        final byte[] out = new byte[maxResults];
        int pad = 0;
        // Drop trailing whitespace and count the '=' padding
        while (true) {
            if (length == 0) {
                return new byte[0];
            }
            final byte chr = data[length - 1];
            if (chr != 10 && chr != 13 && chr != 32 && chr != 9) {
                if (chr != 61) {
                    break;
                }
                ++pad;
            }
            --length;
        }

        int index;
        int quadrant;
        int outIndex;
        int accumulator = 0;
        // quadrant counts only real symbols, so whitespace inside the body does not shift the
        // 4-symbol grouping.
        for (index = (quadrant = (outIndex = 0)); index < length; ++index) {
            int result;
            final byte symbol = data[index];
            switch (symbol) {
                case 10:
                case 13:
                case 32:
                case 9: {
                    continue;
                }
                default: {
                    // Bytes 65 to 90 give 0 to 25, 97 to 122 give 26 to 51, 48 to 57 give 52 to
                    // 61, 43 gives 62 and 47 gives 63. A 61 that is not part of the trailing
                    // padding falls through to null.
                    if (symbol >= 65 && symbol <= 90) {
                        result = symbol - 65;
                        break;
                    }
                    if (symbol >= 97 && symbol <= 122) {
                        result = symbol - 71;
                        break;
                    }
                    if (symbol >= 48 && symbol <= 57) {
                        result = symbol + 4;
                        break;
                    }
                    if (symbol == 43) {
                        result = 62;
                        break;
                    }
                    if (symbol == 47) {
                        result = 63;
                        break;
                    }
                    return null;
                }
            }
            // Each symbol adds 6 bits, and after every fourth symbol the low 24 bits hold 3 bytes.
            // For example, values 19, 22, 5 and 46 make 5071214, which gives bytes 77, 97 and 110.
            accumulator = (accumulator << 6 | (byte)result);
            if (quadrant % 4 == 3) {
                out[outIndex++] = (byte)(accumulator >> 16 & 0xFF);
                out[outIndex++] = (byte)(accumulator >> 8 & 0xFF);
                out[outIndex++] = (byte)accumulator;
            }
            ++quadrant;
        }
        if (pad > 0) {
            // Shifting by 6 per missing symbol aligns the partial group like a full one: one pad
            // leaves 3 symbols and 2 bytes, two pads leave 2 symbols and 1 byte.
            accumulator <<= 6 * pad;
            out[outIndex++] = (byte)(accumulator >> 16 & 0xFF);
            if (pad == 1) {
                out[outIndex++] = (byte)(accumulator >> 8 & 0xFF);
            }
        }
        final byte[] ret = new byte[outIndex];
        System.arraycopy(out, 0, ret, 0, outIndex);
        return ret;
    }

    public static String encode(final byte[] data, final String encoding) throws UnsupportedEncodingException {
        // The buffer has room for 4 symbols per 3 bytes, one newline per 76 symbols and 3 spare
        // slots for the padded tail. For example, 57 bytes give 76 + 1 + 3 = 80 slots, of which 77
        // are used.
        final byte[] output = new byte[(data.length << 2) / 3 + (data.length << 2) / 3 / 76 + 3];
        final int fullGroupsEnd = data.length - data.length % 3;
        int newlineCount = 0;
        int outIndex = 0;
        int i;
        for (i = 0; i < fullGroupsEnd; i += 3) {
            output[outIndex++] = Base64.ALPHABET[(data[i] & 0xFF) >> 2];
            output[outIndex++] = Base64.ALPHABET[(data[i] & 0x3) << 4 | (data[i + 1] & 0xFF) >> 4];
            output[outIndex++] = Base64.ALPHABET[(data[i + 1] & 0xF) << 2 | (data[i + 2] & 0xFF) >> 6];
            output[outIndex++] = Base64.ALPHABET[data[i + 2] & 0x3F];
            // newlineCount counts inserted newlines, so subtracting it counts encoded chars only. A
            // newline follows every 76 chars, which is 19 groups.
            if ((outIndex - newlineCount) % 76 == 0 && outIndex != 0) {
                // With exactly 57 bytes the last group fills a line, so the output ends with this
                // newline.
                output[outIndex++] = 10;
                ++newlineCount;
            }
        }
        // The 1 or 2 leftover bytes are zero-filled on the right to make 2 or 3 symbols, and byte
        // 61 then pads the group to 4.
        switch (data.length % 3) {
            case 2: {
                output[outIndex++] = Base64.ALPHABET[(data[i] & 0xFF) >> 2];
                output[outIndex++] = Base64.ALPHABET[(data[i] & 0x3) << 4 | (data[i + 1] & 0xFF) >> 4];
                output[outIndex++] = Base64.ALPHABET[(data[i + 1] & 0xF) << 2];
                output[outIndex++] = 61;
                break;
            }
            case 1: {
                output[outIndex++] = Base64.ALPHABET[(data[i] & 0xFF) >> 2];
                output[outIndex++] = Base64.ALPHABET[(data[i] & 0x3) << 4];
                output[outIndex++] = 61;
                output[outIndex++] = 61;
                break;
            }
        }
        return new String(output, 0, outIndex, encoding);
    }
}
