/*
 * Handles confirming that the payment should be closed. It dismisses the confirmation dialog and,
 * if a query thread is waiting, clears the waiting flag and wakes it through the activity lock. It
 * then resets pay state, reports failure with code 5 for the current order, resets the charge
 * state and finishes the activity.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  final CloseConfirmDialogListener confirmDialogListener;

  CancelClickListener(CloseConfirmDialogListener p_confirmDialogListener) {
    confirmDialogListener = p_confirmDialogListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (PaymentSelectActivity.waiting) {
      PaymentSelectActivity.waiting = false;
      synchronized (confirmDialogListener.handler.activity.lock) {
        confirmDialogListener.handler.activity.lock.notify();
      }
    }
    PaymentSelectActivity.payState = -1;
    PaymentSelectActivity.resetPayState();
    ChargeApi.chargeCallback.chargeFailed(this.confirmDialogListener.handler.activity.index, 5, PaymentSelectActivity.orderNum);
    ChargeApi.initstate();
    confirmDialogListener.handler.activity.finish();
  }
}
