package com.raldario.chargesdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
  final PaymentSelectActivity activity;

  BackKeyDismissListener(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Keys other than back pass through (false); back is consumed on both down and up, so only its
    // release acts.
    if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
      return keyCode == KeyEvent.KEYCODE_BACK;
    }
    // first back key press (counted at its release) only moves the state on; the next one closes the dialog
    if (PaymentSelectActivity.payState == 2) {
      PaymentSelectActivity.payState = 1;
      return true;
    }
    // Any payState other than 2 closes the dialog at once and resets payState to -1.
    dialog.dismiss();
    PaymentSelectActivity.payState = -1;
    return true;
  }
}
