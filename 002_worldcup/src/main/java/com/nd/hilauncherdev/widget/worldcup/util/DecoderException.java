package com.nd.hilauncherdev.widget.worldcup.util;

/**
 * <p>
 * Thrown when a Decoder has encountered a failure condition during a decode.
 * </p>
 */
public class DecoderException extends Exception {

    /**
     * <p>Constructs a new <code>DecoderException</code> with the specified detail message.</p>
     *
     * @param pMessage The error message.
     */
    public DecoderException( String pMessage ) {
        // Carries only a message; no underlying cause is attached to this exception.
        super( pMessage );
    }

}
