/*
 * Narrows the generic Decoder contract to byte arrays, reporting failures through
 * DecoderException.
 */
package com.nd.android.widget.pandahome.flashlight.apache;

public abstract interface BinaryDecoder
  extends Decoder
{
  public abstract byte[] decode(byte[] source)
    throws DecoderException;
}
