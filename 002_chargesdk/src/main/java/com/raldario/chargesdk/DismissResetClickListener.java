/*
 * Same effect as DismissClickListener: it dismisses the dialog and resets payState to -1, so
 * another payment attempt can start.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

final class DismissResetClickListener implements DialogInterface.OnClickListener {
  final PaymentSelectActivity activity;

  DismissResetClickListener(PaymentSelectActivity p_activity)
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
