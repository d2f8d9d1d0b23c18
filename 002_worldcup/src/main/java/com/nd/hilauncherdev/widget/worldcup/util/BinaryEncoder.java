package com.nd.hilauncherdev.widget.worldcup.util;

/**
 * <p>
 * Defines common encoding methods for byte array encoders.
 * </p>
 */
public interface BinaryEncoder extends Encoder {
    /**
     * Encodes a byte array, throwing EncoderException when input cannot be encoded.
     */
    public byte[] encode( byte[] pArray ) throws EncoderException;
}
