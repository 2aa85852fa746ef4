/*
 * Key listener that consumes every key event by returning true, so the back key cannot dismiss the
 * dialog it is attached to.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockKeyListener implements DialogInterface.OnKeyListener {
  final PaymentSelectActivity activity;

  BlockKeyListener(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return true;
  }
}
