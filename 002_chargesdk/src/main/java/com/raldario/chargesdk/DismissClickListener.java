/*
 * Closes the dialog and sets payState back to -1, so a later pay button click is no longer blocked
 * by the in-progress check.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  final PaymentSelectActivity activity;

  DismissClickListener(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    PaymentSelectActivity.payState = -1;
  }
}
