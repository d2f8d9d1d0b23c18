/*
 * Checked exception carrying only a message, for a decode step that cannot complete.
 */
package com.nd.android.widget.pandahome.flashlight.apache;

public class DecoderException
  extends Exception
{
  public DecoderException(String message)
  {
    super(message);
  }
}
