package com.nd.hilauncherdev.widget.worldcup.util;

/**
 * <p>
 * Thrown when a Encoder has encountered a failure condition during a encode.
 * </p>
 */
public class EncoderException extends Exception {

    /**
     * <p>Constructs a new <code>EncoderException</code> with the specified detail message.</p>
     * 
     * @param pMessage The error message.
     */
    public EncoderException( String pMessage ) {
        // Carries only a message; no underlying cause is attached to this exception.
        super( pMessage );
    }

}
