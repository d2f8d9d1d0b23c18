/*
 * Narrows the generic Encoder contract to byte arrays, reporting failures through
 * EncoderException.
 */
package com.nd.android.widget.pandahome.flashlight.apache;

public abstract interface BinaryEncoder
  extends Encoder
{
  public abstract byte[] encode(byte[] source)
    throws EncoderException;
}
