package com.nd.hilauncherdev.widget.worldcup.util;

/**
 * <p>
 * Provides the highest level of abstraction for Decoders.
 * </p>
 * <p>
 * This is the sister interface of {@link Encoder}. Allows a user to pass a generic Object to any
 * Decoder implementation without having to know exactly what the object is they are decoding.
 * </p>
 */
public interface Decoder {
    /**
     * Decodes any object; implementations decide which types they accept and throw otherwise.
     */
    public Object decode( Object pObject ) throws DecoderException;
}
