/*
 * Checked exception carrying only a message, for an encode step that cannot complete.
 */
package com.nd.android.widget.pandahome.flashlight.apache;

public class EncoderException
  extends Exception
{
  public EncoderException(String message)
  {
    super(message);
  }
}
