/*
 * Dismisses the dialog and clears payState; only when openQuick is set does it also send a cancel
 * callback, reset the charge state and close the activity.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

final class CancelPaidClickListener implements DialogInterface.OnClickListener {
  final PaymentSelectActivity activity;

  CancelPaidClickListener(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    PaymentSelectActivity.payState = -1;
    if (PaymentSelectActivity.openQuick) {
      ChargeApi.chargeCallback.chargeCancle(activity.index, -1, PaymentSelectActivity.orderNum);
      ChargeApi.initstate();
      activity.finish();
    }
  }
}
