/*
 * Defines an untyped decode step that maps one object to another or throws DecoderException.
 */
package com.nd.android.widget.pandahome.flashlight.apache;

public abstract interface Decoder
{
  public abstract Object decode(Object source)
    throws DecoderException;
}
