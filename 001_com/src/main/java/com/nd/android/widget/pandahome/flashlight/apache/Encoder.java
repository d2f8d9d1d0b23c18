/*
 * Defines an untyped encode step that maps one object to another or throws EncoderException.
 */
package com.nd.android.widget.pandahome.flashlight.apache;

public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
