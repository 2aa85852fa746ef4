/*
 * Consumes every key event on the retry prompt, so the back key cannot close it and the user must
 * pick a button.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RetryKeyListener implements DialogInterface.OnKeyListener {
  final ChargeMessageHandler handler;

  RetryKeyListener(ChargeMessageHandler p_handler)
  {
    handler = p_handler;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return true;
  }
}
