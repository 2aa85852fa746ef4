/*
 * Turns result messages into success callbacks for the current order: message 1, sent by the
 * UnionPay path, reports code 4; message 2, sent by the Alipay path, reports code 5; other codes
 * do nothing.
 */
package com.raldario.chargesdk;

import android.os.Handler;
import android.os.Message;

final class ChargeResultHandler extends Handler {
  final PaymentSelectActivity activity;

  ChargeResultHandler(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what) {
      case 1:
        ChargeApi.chargeCallback.chargeSuccess(activity.index, 4, PaymentSelectActivity.orderNum);
        break;
      case 2:
        ChargeApi.chargeCallback.chargeSuccess(activity.index, 5, PaymentSelectActivity.orderNum);
        break;
    }
  }
}
