/*
 * Starts a payment for the selected pay type. A payState of 3 marks a payment in progress, and
 * repeat clicks return early while it holds. The UnionPay branch fetches a transaction number,
 * stores it, shows dialog 0 and schedules message 1. The Alipay branch signs the order and hands
 * it to AliPayThread. The no-network and unknown-type paths reset payState to -1.
 */
package com.raldario.chargesdk;

import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

final class PayButtonClickListener implements View.OnClickListener {
  final PaymentSelectActivity activity;
  private final int unionpayButtonId;
  private final int alipayButtonId;

  PayButtonClickListener(PaymentSelectActivity p_activity, int unionpay, int alipay)
  {
    activity = p_activity;
    unionpayButtonId = unionpay;
    alipayButtonId = alipay;
  }

  @Override
  public final void onClick(View v)
  {
    // The branch is chosen from the id of payTypeView, not from the clicked view v.
    if (activity.payTypeView.getId() == this.unionpayButtonId) {
      if (PaymentSelectActivity.payState == 3) {
        return;
      }
      PaymentSelectActivity.payState = 3;
      // timeoutSeconds is 90 for UnionPay and 94 for Alipay.
      PaymentSelectActivity.timeoutSeconds = 90;
      String tn = ChargeApi.requestUnionpay(activity, activity.chargeParam, activity.index, activity.extraParam);
      if (tn == null) {
        Toast.makeText(activity, "无网络！", Toast.LENGTH_LONG).show();
        PaymentSelectActivity.payState = -1;
        return;
      }
      PaymentSelectActivity.orderString = tn;
      activity.showDialog(0);
      activity.handler.sendEmptyMessageDelayed(1, 1000L);
    } else if (this.activity.payTypeView.getId() == this.alipayButtonId) {
      if (PaymentSelectActivity.payState == 3) {
        return;
      }
      PaymentSelectActivity.payState = 3;
      PaymentSelectActivity.timeoutSeconds = 94;
      String orderInfo = activity.buildOrderInfo();

      String sign = ChargeApi.signOrder(orderInfo);
      // If encoding throws, the exception is swallowed and the unencoded signature is used.
      try {
        sign = URLEncoder.encode(sign, "UTF-8");
      } catch (Exception e) {
      }

      final String payInfo = orderInfo + "&sign=\"" + sign + "\"" + "&sign_type=\"RSA\"";

      new AliPayThread(this, payInfo).start();
    } else {
      Toast.makeText(PaymentSelectActivity.appContext, "支付参数异常，请重新选择支付方式", Toast.LENGTH_SHORT).show();
      PaymentSelectActivity.payState = -1;
    }
  }
}
