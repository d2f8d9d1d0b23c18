package com.sdk.common.util.codec.base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 codec over byte arrays. ALPHABET holds 64 entries indexed by a 6-bit value.
 */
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

    /**
     * Output is bounded by 3 bytes per 4 input bytes, so inputs under 4 bytes return an empty
     * array. Returns null on any byte that is neither a symbol nor whitespace; '=' is accepted
     * only at the tail.
     */
    public static byte[] decode(final byte[] data) {
        int length = data.length;
        // For example, 8 input bytes allow at most 6 output bytes. The result is trimmed to
        // outIndex at the end.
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
        for (index = (quadrant = (outIndex = 0)); index < length; ++index) {
            int result;
            final byte chr3 = data[index];
            switch (chr3) {
                case 10:
                case 13:
                case 32:
                case 9: {
                    continue;
                }
                default: {
                    if (chr3 >= 65 && chr3 <= 90) {
                        result = chr3 - 65;
                        break;
                    }
                    if (chr3 >= 97 && chr3 <= 122) {
                        // 97 - 71 = 26, so this range maps to 26..51.
                        result = chr3 - 71;
                        break;
                    }
                    if (chr3 >= 48 && chr3 <= 57) {
                        // 48 + 4 = 52, so this range maps to 52..61.
                        result = chr3 + 4;
                        break;
                    }
                    if (chr3 == 43) {
                        result = 62;
                        break;
                    }
                    if (chr3 == 47) {
                        result = 63;
                        break;
                    }
                    return null;
                }
            }
            // Only the low 24 bits are read. Every fourth symbol emits them as 3 bytes, and older
            // bits above bit 24 are masked off by the & 0xFF reads.
            accumulator = (accumulator << 6 | (byte)result);
            if (quadrant % 4 == 3) {
                out[outIndex++] = (byte)(accumulator >> 16 & 0xFF);
                out[outIndex++] = (byte)(accumulator >> 8 & 0xFF);
                out[outIndex++] = (byte)accumulator;
            }
            ++quadrant;
        }
        if (pad > 0) {
            // Shifts in zero bits for the missing groups so the partial block lines up like a full
            // one. One '=' yields 2 bytes and two yield 1.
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

    public static String encode(final byte[] binaryString, final String encoding) throws UnsupportedEncodingException {
        // Room for 4/3 of the input, plus one newline per 76 chars, plus 3 slack slots for
        // rounding and padding. For example, 3 bytes give 4 + 0 + 3 = 7 slots, of which 4 are
        // used.
        final byte[] output = new byte[(binaryString.length << 2) / 3 + (binaryString.length << 2) / 3 / 76 + 3];
        final int length2 = binaryString.length - binaryString.length % 3;
        int index = 0;
        int lineCount = 0;
        int i;
        for (i = 0; i < length2; i += 3) {
            output[lineCount++] = Base64.ALPHABET[(binaryString[i] & 0xFF) >> 2];
            output[lineCount++] = Base64.ALPHABET[(binaryString[i] & 0x3) << 4 | (binaryString[i + 1] & 0xFF) >> 4];
            output[lineCount++] = Base64.ALPHABET[(binaryString[i + 1] & 0xF) << 2 | (binaryString[i + 2] & 0xFF) >> 6];
            output[lineCount++] = Base64.ALPHABET[binaryString[i + 2] & 0x3F];
            // index counts inserted newlines, so subtracting it counts encoded chars only. A
            // newline follows every 76 chars, which is 19 groups.
            if ((lineCount - index) % 76 == 0 && lineCount != 0) {
                output[lineCount++] = 10;
                ++index;
            }
        }
        // A leftover 1 or 2 bytes are zero-extended and padded with '=' to a full 4-char group.
        switch (binaryString.length % 3) {
            case 2: {
                output[lineCount++] = Base64.ALPHABET[(binaryString[i] & 0xFF) >> 2];
                output[lineCount++] = Base64.ALPHABET[(binaryString[i] & 0x3) << 4 | (binaryString[i + 1] & 0xFF) >> 4];
                output[lineCount++] = Base64.ALPHABET[(binaryString[i + 1] & 0xF) << 2];
                output[lineCount++] = 61;
                break;
            }
            case 1: {
                output[lineCount++] = Base64.ALPHABET[(binaryString[i] & 0xFF) >> 2];
                output[lineCount++] = Base64.ALPHABET[(binaryString[i] & 0x3) << 4];
                output[lineCount++] = 61;
                output[lineCount++] = 61;
                break;
            }
        }
        // encoding names the charset for the String. An unknown name throws
        // UnsupportedEncodingException.
        return new String(output, 0, lineCount, encoding);
    }
}
