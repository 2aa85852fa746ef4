/*
 * Completes a UnionPay payment by sending code 1, reporting the charge tagged "upmp", closing the
 * progress dialog, resetting charge and pay state and finishing; unlike the Alipay path it skips
 * resetPayState.
 */
package com.raldario.chargesdk;

final class UpmpResultRunnable implements Runnable {
  final PaymentSelectActivity activity;

  UpmpResultRunnable(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final void run()
  {
    activity.resultHandler.sendEmptyMessage(1);
    ChargeApi.reportCharge(activity, activity.chargeParam, activity.index, PaymentSelectActivity.orderNum, "upmp");

    if (activity.progressDialog.isShowing())
      activity.progressDialog.dismiss();
    ChargeApi.initstate();
    PaymentSelectActivity.payState = -1;

    activity.finish();
  }
}
