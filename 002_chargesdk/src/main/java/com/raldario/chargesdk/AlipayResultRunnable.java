/*
 * Completes an Alipay payment by sending code 2 to the result handler, reporting the charge tagged
 * "alipay", closing the progress dialog, resetting charge and pay state, and finishing the
 * activity.
 */
package com.raldario.chargesdk;

final class AlipayResultRunnable implements Runnable {
  final PaymentSelectActivity activity;

  AlipayResultRunnable(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final void run()
  {
    activity.resultHandler.sendEmptyMessage(2);
    ChargeApi.reportCharge(activity, activity.chargeParam, activity.index, PaymentSelectActivity.orderNum, "alipay");

    if (activity.progressDialog.isShowing())
      activity.progressDialog.dismiss();
    ChargeApi.initstate();
    PaymentSelectActivity.payState = -1;
    PaymentSelectActivity.resetPayState();
    activity.finish();
  }
}
