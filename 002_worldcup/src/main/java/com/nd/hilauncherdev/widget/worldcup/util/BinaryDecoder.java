package com.nd.hilauncherdev.widget.worldcup.util;

/**
 * <p>
 * Defines common decoding methods for byte array decoders.
 * </p>
 */
public interface BinaryDecoder extends Decoder {
    /**
     * Decodes a byte array, throwing DecoderException when input cannot be decoded.
     */
    public byte[] decode( byte[] pArray ) throws DecoderException;
}
