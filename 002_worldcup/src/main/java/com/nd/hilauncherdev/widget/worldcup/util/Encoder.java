package com.nd.hilauncherdev.widget.worldcup.util;

/**
 * <p>
 * Provides the highest level of abstraction for Encoders.
 * </p>
 */
public interface Encoder {
    /**
     * Encodes any object; implementations decide which types they accept and throw otherwise.
     */
    public Object encode( Object pObject ) throws EncoderException;
}
